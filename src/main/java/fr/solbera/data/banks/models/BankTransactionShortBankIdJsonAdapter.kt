/*
 * Reads and writes a one-key JSON object whose "bank_transaction" value is an IdWrapper stored in
 * the shortBankId property. Other keys are skipped. Because the single property has no default,
 * construction never needs reflection or a mask.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.core.model.IdWrapper

public class BankTransactionShortBankIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionShortBankId>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bank_transaction")

  private val idWrapperAdapter: JsonAdapter<IdWrapper> = moshi.adapter(IdWrapper::class.java,
      emptySet(), "shortBankId")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("BankTransactionShortBankId").append(')') }

  public override fun fromJson(reader: JsonReader): BankTransactionShortBankId {
    var shortBankId: IdWrapper? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null under bank_transaction fails at once, while a missing key fails only at
        // construction below. Both errors name shortBankId and bank_transaction.
        0 -> shortBankId = idWrapperAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shortBankId", "bank_transaction", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankTransactionShortBankId(
        shortBankId = shortBankId ?: throw Util.missingProperty("shortBankId", "bank_transaction",
            reader)
    )
  }

  /**
   * A null value_ throws. Otherwise exactly one key is written, through the same IdWrapper adapter
   * that fromJson uses.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionShortBankId?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bank_transaction")
    idWrapperAdapter.toJson(writer, value_.shortBankId)
    writer.endObject()
  }
}
