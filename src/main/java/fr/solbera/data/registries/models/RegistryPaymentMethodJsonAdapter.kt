/*
 * Reads and writes a RegistryPaymentMethod as a JSON object with a "value", decoded by the
 * RegistryPaymentMethodValue adapter from the supplied Moshi, and a "translation" string. Both
 * keys are required and neither may be null. Unknown keys are skipped, and toJson emits exactly
 * these two names in the same order.
 */
package fr.solbera.data.registries.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RegistryPaymentMethodJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegistryPaymentMethod>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "translation")

  private val registryPaymentMethodValueAdapter: JsonAdapter<RegistryPaymentMethodValue> =
      moshi.adapter(RegistryPaymentMethodValue::class.java, emptySet(), "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "translation")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RegistryPaymentMethod").append(')') }

  public override fun fromJson(reader: JsonReader): RegistryPaymentMethod {
    var value__: RegistryPaymentMethodValue? = null
    var translation: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names value__, the local here, as the property and "value" as the JSON key. A
        // null value throws at once, while a missing key throws only when the object is built.
        0 -> value__ = registryPaymentMethodValueAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("value__", "value", reader)
        // Uses the non-null String adapter, so an empty string "" is accepted but null is not.
        1 -> translation = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("translation", "translation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RegistryPaymentMethod(
        `value` = value__ ?: throw Util.missingProperty("value__", "value", reader),
        translation = translation ?: throw Util.missingProperty("translation", "translation",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RegistryPaymentMethod?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    registryPaymentMethodValueAdapter.toJson(writer, value_.`value`)
    writer.name("translation")
    stringAdapter.toJson(writer, value_.translation)
    writer.endObject()
  }
}
