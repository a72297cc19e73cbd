/*
 * Converts InvoicesCount to and from a JSON object of six counters: total, draft, saved, sent,
 * paid and cancelled. Each is a required, non-null number read with one shared Long adapter. With
 * no defaults there is no mask or reflective constructor, and construction happens once after the
 * whole object has been read.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InvoicesCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InvoicesCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "draft", "saved", "sent",
      "paid", "cancelled")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "total")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("InvoicesCount").append(')') }

  public override fun fromJson(reader: JsonReader): InvoicesCount {
    var total: Long? = null
    var draft: Long? = null
    var saved: Long? = null
    var sent: Long? = null
    var paid: Long? = null
    var cancelled: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any counter fails at once with its key in the message; a missing key
        // fails only later, in the constructor call.
        0 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        1 -> draft = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draft", "draft",
            reader)
        2 -> saved = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saved", "saved",
            reader)
        3 -> sent = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sent", "sent",
            reader)
        4 -> paid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paid", "paid",
            reader)
        5 -> cancelled = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelled",
            "cancelled", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated top to bottom, so when several counters are missing the error names
    // the first in this order, starting with total.
    return InvoicesCount(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        draft = draft ?: throw Util.missingProperty("draft", "draft", reader),
        saved = saved ?: throw Util.missingProperty("saved", "saved", reader),
        sent = sent ?: throw Util.missingProperty("sent", "sent", reader),
        paid = paid ?: throw Util.missingProperty("paid", "paid", reader),
        cancelled = cancelled ?: throw Util.missingProperty("cancelled", "cancelled", reader)
    )
  }

  /**
   * Writes all six counters in the same order as the options list.
   */
  public override fun toJson(writer: JsonWriter, value_: InvoicesCount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    longAdapter.toJson(writer, value_.total)
    writer.name("draft")
    longAdapter.toJson(writer, value_.draft)
    writer.name("saved")
    longAdapter.toJson(writer, value_.saved)
    writer.name("sent")
    longAdapter.toJson(writer, value_.sent)
    writer.name("paid")
    longAdapter.toJson(writer, value_.paid)
    writer.name("cancelled")
    longAdapter.toJson(writer, value_.cancelled)
    writer.endObject()
  }
}
