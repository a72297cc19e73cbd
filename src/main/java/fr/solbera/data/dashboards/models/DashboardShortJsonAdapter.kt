/*
 * Maps DashboardShort to and from a JSON object with a numeric "id" and a string "type", both
 * required. fromJson gathers the values into nullable locals and skips unlisted keys. It fails
 * through Moshi's Util helpers on an explicit null as soon as it is read, and on an absent key
 * after the object closes.
 */
package fr.solbera.data.dashboards.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DashboardShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DashboardShort>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The capacity 36 equals the 21-character prefix, the 14-character type name and the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DashboardShort").append(')') }

  public override fun fromJson(reader: JsonReader): DashboardShort {
    var id: Long? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Long comes from longAdapter, so how fractional or out-of-range numbers are treated
        // is up to that adapter.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Elvis throws separate an absent key from a null one. Absent keys get this far and fail
    // here, after the object has been fully read.
    return DashboardShort(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DashboardShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("type")
    // Keys are always written as "id" then "type", whatever order they were read in.
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
