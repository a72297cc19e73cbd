/*
 * Converts OfferPrice to and from a JSON object with the keys partner and customer, each a nested
 * OfferPriceData object. One delegate adapter serves both keys because they share a type. fromJson
 * requires both keys and calls the constructor directly, and toJson writes partner before
 * customer.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OfferPriceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OfferPrice>() {
  private val options: JsonReader.Options = JsonReader.Options.of("partner", "customer")

  /**
   * "partner" only names the field in lookup error messages. The same adapter instance also reads
   * and writes customer.
   */
  private val offerPriceDataAdapter: JsonAdapter<OfferPriceData> = moshi.adapter(OfferPriceData::class.java,
      emptySet(), "partner")

  override fun fromJson(reader: JsonReader): OfferPrice {
    var partner: OfferPriceData? = null
    var customer: OfferPriceData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An error inside the nested object propagates from the delegate adapter. A null for
        // either key throws unexpectedNull, and an absent key throws missingProperty after
        // endObject.
        0 -> partner = offerPriceDataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("partner", "partner", reader)
        1 -> customer = offerPriceDataAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("customer", "customer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfferPrice(
        partner = partner ?: throw Util.missingProperty("partner", "partner", reader),
        customer = customer ?: throw Util.missingProperty("customer", "customer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OfferPrice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("partner")
    offerPriceDataAdapter.toJson(writer, value.partner)
    writer.name("customer")
    offerPriceDataAdapter.toJson(writer, value.customer)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("OfferPrice").append(')')
  }
}
