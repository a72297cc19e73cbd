/*
 * Converts OfferPriceData to and from a JSON object with the keys value and currency. Both
 * properties are required and have no defaults. As a result, fromJson always calls the constructor
 * directly after the loop and never uses reflection.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferPriceDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferPriceData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "currency")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

  override fun fromJson(reader: JsonReader): OfferPriceData {
    var value_: Double? = null
    var currency: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The value is unboxed to Double. An explicit null fails here with unexpectedNull, while
        // an absent key fails after endObject with missingProperty. A repeated key keeps the last
        // value.
        0 -> value_ = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("value__", "value", reader)
        1 -> currency = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("currency", "currency", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfferPriceData(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
    )
  }

  /**
   * Writes value then currency. A NaN or infinite value is rejected by a non-lenient JsonWriter,
   * so such prices cannot be written unless the writer is lenient.
   */
  override fun toJson(writer: JsonWriter, value: OfferPriceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    doubleAdapter.toJson(writer, value.value)
    writer.name("currency")
    stringAdapter.toJson(writer, value.currency)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("OfferPriceData").append(')')
  }
}
