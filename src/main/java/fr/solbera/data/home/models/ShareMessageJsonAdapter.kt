/*
 * Maps ShareMessage to and from a JSON object holding a required numeric id and a required message
 * string. fromJson fills the two values in any key order, discards unknown keys, and builds the
 * object after the closing brace. toJson writes both keys back.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ShareMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareMessage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "message")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ShareMessage").append(')') }

  public override fun fromJson(reader: JsonReader): ShareMessage {
    var id: Long? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Null values and missing keys fail separately. A JSON null for id or message throws here,
        // while an absent key throws only after the whole object has been read, in the
        // missingProperty checks below.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShareMessage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * Null input throws; wrap the adapter with nullSafe to write a null ShareMessage.
   */
  public override fun toJson(writer: JsonWriter, value_: ShareMessage?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
