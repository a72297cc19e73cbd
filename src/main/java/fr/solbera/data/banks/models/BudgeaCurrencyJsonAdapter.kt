/*
 * Converts between BudgeaCurrency and a JSON object whose only key, "id", is a required string.
 * Any other key is skipped.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BudgeaCurrencyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BudgeaCurrency>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BudgeaCurrency").append(')') }

  public override fun fromJson(reader: JsonReader): BudgeaCurrency {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "id" throws here. A second "id" replaces the first.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "id" is detected only after endObject, through the local that is still null.
    return BudgeaCurrency(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  /**
   * Null input throws instead of writing a JSON null. Use nullSafe() when null must be written.
   */
  public override fun toJson(writer: JsonWriter, value_: BudgeaCurrency?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
