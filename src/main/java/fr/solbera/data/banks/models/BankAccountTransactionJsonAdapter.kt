/*
 * Converts BankAccountTransaction objects to and from JSON objects with the keys id, name, iban
 * and is_wallet. Each value is handed to an adapter obtained from the supplied Moshi instance.
 * fromJson gathers fields into locals in whatever order the keys arrive and builds the object only
 * after the closing brace; toJson writes all four keys in a fixed order.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankAccountTransactionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountTransaction>() {
  /**
   * The position of each key here is the index selectName returns in fromJson: 0 id, 1 name, 2
   * iban, 3 is_wallet.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "iban", "is_wallet")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Non-nullable, so an explicit JSON null for is_wallet is rejected instead of stored.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isWallet")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BankAccountTransaction").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountTransaction {
    var id: Long? = null
    var name: String? = null
    var iban: String? = null
    // Stays null until is_wallet is read, so null after the loop means the key never appeared.
    var isWallet: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableLongAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> iban = nullableStringAdapter.fromJson(reader)
        3 -> isWallet = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWallet",
            "is_wallet", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // id, name and iban may be absent or null and pass through as null, while a missing is_wallet
    // throws; a repeated key keeps its last value. For {"id":7,"is_wallet":false} the result has
    // id 7, isWallet false, and name and iban null.
    return BankAccountTransaction(
        id = id,
        name = name,
        iban = iban,
        isWallet = isWallet ?: throw Util.missingProperty("isWallet", "is_wallet", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BankAccountTransaction?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys use the same snake_case spelling that fromJson reads, so the output can be parsed back
    // by this adapter.
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("is_wallet")
    booleanAdapter.toJson(writer, value_.isWallet)
    writer.endObject()
  }
}
