/*
 * Converts ExtraAttachment to and from a JSON object with the required string keys "name" and
 * "content", both handled by one shared String adapter. fromJson accepts the keys in any order and
 * skips unknown ones. toJson always writes name before content.
 */
package fr.solbera.data.invoices.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ExtraAttachmentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtraAttachment>() {
  /**
   * Index 0 is "name" and index 1 is "content", matching the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * 37 is the length of "GeneratedJsonAdapter(ExtraAttachment)": 21 + 15 + 1 characters.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ExtraAttachment").append(')') }

  public override fun fromJson(reader: JsonReader): ExtraAttachment {
    var name: String? = null
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null for either key throws unexpectedNull at once. A missing key only surfaces after
        // the whole object has been read.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // name is checked before content, so when both are missing the error names "name".
    return ExtraAttachment(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExtraAttachment?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
