/*
 * Converts OfferData to and from JSON by streaming: fromJson fills three nullable locals by key
 * and then builds the object, while toJson writes the fields in a fixed order, handing strings and
 * the nested price to adapters obtained from the Moshi instance.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class OfferDataJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<OfferData>() {
  /**
   * The order here fixes the indexes that selectName returns and that the when branches below rely
   * on: 0 name, 1 code, 2 price.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "price")

  private val stringAdapter: JsonAdapter<String> =
          moshi.adapter(String::class.java, emptySet(), "name")

  private val offerPriceAdapter: JsonAdapter<OfferPrice> =
          moshi.adapter(OfferPrice::class.java, emptySet(), "price")

  override fun fromJson(reader: JsonReader): OfferData {
    var name: String? = null
    var code: String? = null
    var price: OfferPrice? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, while a key present with a JSON null throws
      // at once.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        2 ->
                price =
                        offerPriceAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("price", "price", reader)
        -1 -> {
          // Unknown name, skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Absent keys are only detected after the whole object is consumed; for example
    // {"name":"x","code":"y"} throws missingProperty for price.
    reader.endObject()
    return OfferData(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OfferData?) {
    // A null OfferData is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("price")
    offerPriceAdapter.toJson(writer, value_.price)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(OfferData)"
}
