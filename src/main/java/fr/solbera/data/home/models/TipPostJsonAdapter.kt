/*
 * Maps TipPost to and from a JSON object with one required string under key. fromJson ignores
 * every other key and fails when key is absent or null; toJson emits an object holding just that
 * key.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TipPostJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TipPost>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("TipPost").append(')') }

  public override fun fromJson(reader: JsonReader): TipPost {
    var key: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If key appears more than once, the last value read is kept.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Runs only after endObject, so an object without key fails here even if it held other fields.
    return TipPost(
        key = key ?: throw Util.missingProperty("key", "key", reader)
    )
  }

  /**
   * A null TipPost throws rather than being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: TipPost?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
