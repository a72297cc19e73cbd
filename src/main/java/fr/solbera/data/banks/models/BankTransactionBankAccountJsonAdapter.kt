/*
 * Reads and writes a BankTransactionBankAccount as a JSON object with one required key, bank. The
 * nested bank object is handed to the BankTransactionBank adapter that Moshi supplies.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BankTransactionBankAccountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionBankAccount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank")

  private val bankTransactionBankAdapter: JsonAdapter<BankTransactionBank> =
      moshi.adapter(BankTransactionBank::class.java, emptySet(), "bank")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BankTransactionBankAccount").append(')') }

  /**
   * Other keys are skipped, so {"bank": {...}, "extra": 1} reads the same as {"bank": {...}}. A
   * null bank throws at once, and a missing bank throws after endObject.
   */
  public override fun fromJson(reader: JsonReader): BankTransactionBankAccount {
    var bank: BankTransactionBank? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bank = bankTransactionBankAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bank",
            "bank", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankTransactionBankAccount(
        bank = bank ?: throw Util.missingProperty("bank", "bank", reader)
    )
  }

  /**
   * A null value is refused here instead of being written as JSON null. Callers that may hold null
   * need the nullSafe() wrapper from Moshi.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionBankAccount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank")
    bankTransactionBankAdapter.toJson(writer, value_.bank)
    writer.endObject()
  }
}
