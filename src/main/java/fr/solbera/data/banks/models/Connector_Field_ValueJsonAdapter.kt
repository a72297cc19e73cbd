/*
 * Converts Connector.Field.Value to and from a two-key JSON object in which value and label are
 * both required strings. With no defaulted parameters, fromJson always calls the constructor
 * directly and needs neither a mask nor a cached constructor.
 */
package fr.solbera.data.banks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Connector_Field_ValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Connector.Field.Value>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "label")

  /**
   * One non-null string adapter reads and writes both keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Connector.Field.Value").append(')') }

  public override fun fromJson(reader: JsonReader): Connector.Field.Value {
    var value__: String? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages for this key report the property name value__ together with the JSON key
        // "value".
        0 -> value__ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
            "value", reader)
        1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws missingProperty here; a JSON null has already thrown unexpectedNull
    // inside the loop.
    return Connector.Field.Value(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader)
    )
  }

  /**
   * A null value_ throws; "value" is written before "label".
   */
  public override fun toJson(writer: JsonWriter, value_: Connector.Field.Value?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.`value`)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
