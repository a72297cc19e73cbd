/*
 * Reads and writes MessagingThreadMessagePost as a JSON object with one required string under
 * content, ignoring unknown keys.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MessagingThreadMessagePostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessagingThreadMessagePost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MessagingThreadMessagePost").append(')') }

  public override fun fromJson(reader: JsonReader): MessagingThreadMessagePost {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // content must be a JSON string: null fails here via unexpectedNull and a missing key
        // fails after endObject via missingProperty, so a decoded message never has null content.
        0 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessagingThreadMessagePost(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * A null value_ throws NullPointerException; otherwise the object is written with content as its
   * only key.
   */
  public override fun toJson(writer: JsonWriter, value_: MessagingThreadMessagePost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
