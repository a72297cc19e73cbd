/*
 * Reads and writes the five counters of a QuotationsCount, all through one shared Long adapter.
 * fromJson accepts keys in any order and skips unknown ones. It rejects a null value as it is read
 * and reports any counter still unset after the object closes as missing, so a returned object
 * always has all five counters.
 */
package fr.solbera.data.quotations.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class QuotationsCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<QuotationsCount>() {
  /**
   * Positions 0 to 4 in this list are the branch numbers that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("total", "accepted", "cancelled",
      "refused", "saved")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "total")

  /**
   * 37 is the exact length of the result: 21 for the prefix, 15 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("QuotationsCount").append(')') }

  public override fun fromJson(reader: JsonReader): QuotationsCount {
    var total: Long? = null
    var accepted: Long? = null
    var cancelled: Long? = null
    var refused: Long? = null
    var saved: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> total = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        1 -> accepted = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
            "accepted", reader)
        2 -> cancelled = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cancelled",
            "cancelled", reader)
        3 -> refused = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refused",
            "refused", reader)
        4 -> saved = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saved", "saved",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No bitmask is kept because every counter is required, so the constructor is always called
    // directly.
    return QuotationsCount(
        total = total ?: throw Util.missingProperty("total", "total", reader),
        accepted = accepted ?: throw Util.missingProperty("accepted", "accepted", reader),
        cancelled = cancelled ?: throw Util.missingProperty("cancelled", "cancelled", reader),
        refused = refused ?: throw Util.missingProperty("refused", "refused", reader),
        saved = saved ?: throw Util.missingProperty("saved", "saved", reader)
    )
  }

  /**
   * All five values are longs that cannot be null, so every call writes all five keys in the order
   * of options.
   */
  public override fun toJson(writer: JsonWriter, value_: QuotationsCount?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    longAdapter.toJson(writer, value_.total)
    writer.name("accepted")
    longAdapter.toJson(writer, value_.accepted)
    writer.name("cancelled")
    longAdapter.toJson(writer, value_.cancelled)
    writer.name("refused")
    longAdapter.toJson(writer, value_.refused)
    writer.name("saved")
    longAdapter.toJson(writer, value_.saved)
    writer.endObject()
  }
}
