/*
 * Converts a QuotationStatusPost to and from a JSON object with a single "status" key. The value
 * itself is handled by whatever QuotationStatus adapter the supplied Moshi provides.
 */
package fr.solbera.data.quotations.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import fr.solbera.data.quotations.models.QuotationStatus

public class QuotationStatusPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuotationStatusPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val quotationStatusAdapter: JsonAdapter<QuotationStatus> =
      moshi.adapter(QuotationStatus::class.java, emptySet(), "status")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("QuotationStatusPost").append(')') }

  public override fun fromJson(reader: JsonReader): QuotationStatusPost {
    var status: QuotationStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "status" and -1 for any other key. If "status" appears twice, the
      // later value overwrites the earlier one.
      when (reader.selectName(options)) {
        // An explicit "status": null throws here, while an absent key is only detected after the
        // loop.
        0 -> status = quotationStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "status" is required, so an input such as {} reaches this point with status still null. The
    // error it throws names both the property and the JSON key.
    return QuotationStatusPost(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: QuotationStatusPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    quotationStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
