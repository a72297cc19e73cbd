/*
 * Converts BankAccountHome to and from a JSON object with ten snake_case keys. Six of them are
 * required: id, is_wallet, name, bank_id, bank_name and balance_currency. The other four may be
 * null or absent. fromJson collects values by option index, rejects a null on any required key as
 * soon as it is read, and checks for missing required keys once the object is closed. There are no
 * defaulted parameters, so construction is always a direct call. toJson writes all ten keys in
 * option order.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

public class BankAccountHomeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountHome>() {
  /**
   * selectName indexes in this list drive the ten branches of fromJson, so its order and the
   * branch numbers must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "is_wallet", "name",
      "bank_id", "bank_logo_url", "bank_name", "balance_amount", "balance_currency",
      "authorized_balance", "pending_balance")

  /**
   * Shared by id and bankId; both reject JSON null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  /**
   * Uses the primitive Boolean, so a JSON null for is_wallet throws instead of becoming null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isWallet")

  /**
   * Shared by name, bankName and balanceCurrency, which are all non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bankLogoUrl")

  /**
   * Shared by balanceAmount, authorizedBalance and pendingBalance; each may be null. The decimal
   * format comes from whatever BigDecimal adapter the Moshi instance provides.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "balanceAmount")

  /**
   * 37 is 21 characters of prefix, plus 15 of the class name, plus one parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BankAccountHome").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountHome {
    var id: Long? = null
    var isWallet: Boolean? = null
    var name: String? = null
    var bankId: Long? = null
    var bankLogoUrl: String? = null
    var bankName: String? = null
    var balanceAmount: BigDecimal? = null
    var balanceCurrency: String? = null
    var authorizedBalance: BigDecimal? = null
    var pendingBalance: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> isWallet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWallet",
            "is_wallet", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // The error carries both the Kotlin name bankId and the JSON name bank_id, so the message
        // matches what the caller actually sent.
        3 -> bankId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankId", "bank_id",
            reader)
        // Null and absence of bank_logo_url both yield a null logo URL.
        4 -> bankLogoUrl = nullableStringAdapter.fromJson(reader)
        5 -> bankName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bankName",
            "bank_name", reader)
        6 -> balanceAmount = nullableBigDecimalAdapter.fromJson(reader)
        // A null currency fails even when balance_amount is itself null; the two fields are
        // validated independently.
        7 -> balanceCurrency = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("balanceCurrency", "balance_currency", reader)
        8 -> authorizedBalance = nullableBigDecimalAdapter.fromJson(reader)
        9 -> pendingBalance = nullableBigDecimalAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are checked in argument order, so an object lacking both id and name
    // reports only id.
    return BankAccountHome(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        isWallet = isWallet ?: throw Util.missingProperty("isWallet", "is_wallet", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        bankId = bankId ?: throw Util.missingProperty("bankId", "bank_id", reader),
        bankLogoUrl = bankLogoUrl,
        bankName = bankName ?: throw Util.missingProperty("bankName", "bank_name", reader),
        balanceAmount = balanceAmount,
        balanceCurrency = balanceCurrency ?: throw Util.missingProperty("balanceCurrency",
            "balance_currency", reader),
        authorizedBalance = authorizedBalance,
        pendingBalance = pendingBalance
    )
  }

  /**
   * Absent nullable fields are still written under their keys; the JsonWriter's own settings
   * decide how those null values appear.
   */
  public override fun toJson(writer: JsonWriter, value_: BankAccountHome?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("is_wallet")
    booleanAdapter.toJson(writer, value_.isWallet)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("bank_id")
    longAdapter.toJson(writer, value_.bankId)
    writer.name("bank_logo_url")
    nullableStringAdapter.toJson(writer, value_.bankLogoUrl)
    writer.name("bank_name")
    stringAdapter.toJson(writer, value_.bankName)
    writer.name("balance_amount")
    nullableBigDecimalAdapter.toJson(writer, value_.balanceAmount)
    writer.name("balance_currency")
    stringAdapter.toJson(writer, value_.balanceCurrency)
    writer.name("authorized_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.authorizedBalance)
    writer.name("pending_balance")
    nullableBigDecimalAdapter.toJson(writer, value_.pendingBalance)
    writer.endObject()
  }
}
