/*
 * Turns a JSON object's results array into Vats, decoding each element with the Vat adapter that
 * Moshi provides for List<Vat>. results is the only key kept and must be present and non-null;
 * every other key is skipped.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class VatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Vats>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Built from a parameterized List<Vat> type so Moshi resolves the element adapter for Vat.
   */
  private val listOfVatAdapter: JsonAdapter<List<Vat>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Vat::class.java), emptySet(),
      "results")

  public override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Vats").append(')') }

  public override fun fromJson(reader: JsonReader): Vats {
    var results: List<Vat>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = listOfVatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
            "results", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no results key fails here, while an empty array gives an empty list.
    return Vats(
        results = results ?: throw Util.missingProperty("results", "results", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Vats?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfVatAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
