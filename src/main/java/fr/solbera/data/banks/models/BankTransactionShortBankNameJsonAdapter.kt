/*
 * Converts a one-key object holding an optional "short_bank_name" string into
 * BankTransactionShortBankName and back. Absence and JSON null both produce a null shortBankName,
 * so reading this object never fails for a missing key.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BankTransactionShortBankNameJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankTransactionShortBankName>() {
  private val options: JsonReader.Options = JsonReader.Options.of("short_bank_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortBankName")

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BankTransactionShortBankName").append(')') }

  public override fun fromJson(reader: JsonReader): BankTransactionShortBankName {
    var shortBankName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No null check or mask applies here, so a repeated key simply keeps its last value, which
        // may be null.
        0 -> shortBankName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BankTransactionShortBankName(
        shortBankName = shortBankName
    )
  }

  /**
   * The key is always emitted, but a null value is dropped along with its name unless the writer
   * has serializeNulls enabled.
   */
  public override fun toJson(writer: JsonWriter, value_: BankTransactionShortBankName?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("short_bank_name")
    nullableStringAdapter.toJson(writer, value_.shortBankName)
    writer.endObject()
  }
}
