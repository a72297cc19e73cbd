/*
 * Reads and writes a TagSuggestion as a JSON object holding only a name string. Unknown keys are
 * skipped, and a null or missing name makes fromJson throw.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class TagSuggestionJsonAdapter(moshi: Moshi) : JsonAdapter<TagSuggestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
    String::class.java,
    emptySet(),
    "name"
  )

  override fun toString(): String {
    return "GeneratedJsonAdapter(TagSuggestion)"
  }

  override fun fromJson(reader: JsonReader): TagSuggestion {
    reader.beginObject()
    var localName: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated name key keeps the last value; a null value fails at once, while a missing
          // key is only detected after endObject.
          localName = stringAdapter.fromJson(reader)
          if (localName == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TagSuggestion(
      name = localName ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * Always writes exactly one key, name.
   */
  override fun toJson(writer: JsonWriter, value_: TagSuggestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
