/*
 * Converts BillerFieldShort to and from a JSON object with the keys "name", "position" and
 * "value". All three are required: on reading, an explicit null or a missing key fails, and
 * unknown keys are skipped. Because no property has a default, the constructor is called directly.
 */
package fr.solbera.data.billers.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BillerFieldShortJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BillerFieldShort>() {
  /**
   * Indices 0 to 2 here are the branch numbers in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "position", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BillerFieldShort").append(')') }

  public override fun fromJson(reader: JsonReader): BillerFieldShort {
    var name: String? = null
    var position: Int? = null
    var value__: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        // A non-integer or null "position" fails; a null is rejected with the property and key
        // names.
        1 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        // The local is called value__ so that it does not clash with toJson's value_ parameter.
        // The error message reports that name alongside the JSON key "value".
        2 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the object ends, so a missing key is reported with the
    // reader's path past the whole object.
    return BillerFieldShort(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  /**
   * Writes the keys in the same order as options. A null BillerFieldShort is refused unless the
   * adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: BillerFieldShort?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("value")
    stringAdapter.toJson(writer, value_.`value`)
    writer.endObject()
  }
}
