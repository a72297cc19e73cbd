/*
 * Converts BankAccountCreatePost to and from a JSON object whose snake_case keys map to camelCase
 * properties: balance_amount to balance, balance_currency to currency and provider_bank_account_id
 * to providerId. balance, currency, type and closed are required; name, providerId, enabled and
 * iban accept null or absence. No defaults mask is kept, so fromJson always calls the constructor
 * directly, passing null for any absent optional field.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class BankAccountCreatePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountCreatePost>() {
  /**
   * Each key's index here is the case number in fromJson, so reordering this list needs matching
   * changes there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "balance_amount",
      "balance_currency", "type", "provider_bank_account_id", "enabled", "closed", "iban")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "balance")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currency")

  /**
   * javaObjectType requests the boxed Long and Boolean types, so a JSON null decodes to a Kotlin
   * null for providerId and enabled.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "providerId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "closed")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BankAccountCreatePost").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountCreatePost {
    var name: String? = null
    var balance: BigDecimal? = null
    var currency: String? = null
    var type: String? = null
    var providerId: Long? = null
    var enabled: Boolean? = null
    var closed: Boolean? = null
    var iban: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // balance uses the BigDecimal adapter, and both error paths report the JSON key
        // balance_amount alongside the property name balance.
        1 -> balance = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("balance",
            "balance_amount", reader)
        2 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency",
            "balance_currency", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> providerId = nullableLongAdapter.fromJson(reader)
        5 -> enabled = nullableBooleanAdapter.fromJson(reader)
        6 -> closed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("closed",
            "closed", reader)
        7 -> iban = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked in argument order, so when several are missing the first one
    // reported is balance.
    return BankAccountCreatePost(
        name = name,
        balance = balance ?: throw Util.missingProperty("balance", "balance_amount", reader),
        currency = currency ?: throw Util.missingProperty("currency", "balance_currency", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        providerId = providerId,
        enabled = enabled,
        closed = closed ?: throw Util.missingProperty("closed", "closed", reader),
        iban = iban
    )
  }

  /**
   * Writes all eight keys in options order, with balance, currency and providerId under their
   * snake_case keys.
   */
  public override fun toJson(writer: JsonWriter, value_: BankAccountCreatePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("balance_amount")
    bigDecimalAdapter.toJson(writer, value_.balance)
    writer.name("balance_currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("provider_bank_account_id")
    nullableLongAdapter.toJson(writer, value_.providerId)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.name("closed")
    booleanAdapter.toJson(writer, value_.closed)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.endObject()
  }
}
