/*
 * Converts a Setting, a string key paired with a boolean value, to and from JSON, with both keys
 * required and non-null. fromJson rejects an explicit null inside the read loop and a missing key
 * after it, and toJson writes key then value.
 */
package fr.solbera.data.settings.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SettingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Setting>() {
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Typed as a non-null Boolean, which makes value required and never null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Setting").append(')') }

  public override fun fromJson(reader: JsonReader): Setting {
    var key: String? = null
    var value__: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        // Error messages name the property as value__ alongside the JSON key value.
        1 -> value__ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null here and is reported through missingProperty.
    return Setting(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Setting?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    booleanAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
