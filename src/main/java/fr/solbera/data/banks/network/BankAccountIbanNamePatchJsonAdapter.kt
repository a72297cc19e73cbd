/*
 * Reads and writes BankAccountIbanNamePatch as a JSON object with nullable iban and name keys,
 * both handled by one shared nullable String adapter.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class BankAccountIbanNamePatchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BankAccountIbanNamePatch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("iban", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iban")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BankAccountIbanNamePatch").append(')') }

  public override fun fromJson(reader: JsonReader): BankAccountIbanNamePatch {
    var iban: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iban = nullableStringAdapter.fromJson(reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object yields both values as null, and so does a JSON null; neither a missing key
    // nor a null value throws here.
    return BankAccountIbanNamePatch(
        iban = iban,
        name = name
    )
  }

  /**
   * Both keys are written every time, so a null iban or name still appears under its key whenever
   * the writer serializes nulls.
   */
  public override fun toJson(writer: JsonWriter, value_: BankAccountIbanNamePatch?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
