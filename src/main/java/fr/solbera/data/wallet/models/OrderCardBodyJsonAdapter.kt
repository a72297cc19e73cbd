/*
 * Converts OrderCardBody objects to and from JSON with the keys new_pin and delivery_address, both
 * required. fromJson rejects an explicit null for either key and reports a missing key once the
 * whole object is read; unknown keys are skipped. The nested address is read and written by
 * whatever adapter Moshi returns for CardDeliveryAddress, so the rules for its fields live there.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class OrderCardBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrderCardBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("new_pin", "delivery_address")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newPin")

  /**
   * This adapter is looked up once, when this adapter is built, and is reused for every nested
   * address in both directions.
   */
  private val cardDeliveryAddressAdapter: JsonAdapter<CardDeliveryAddress> =
      moshi.adapter(CardDeliveryAddress::class.java, emptySet(), "deliveryAddress")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderCardBody").append(')') }

  public override fun fromJson(reader: JsonReader): OrderCardBody {
    var newPin: String? = null
    var deliveryAddress: CardDeliveryAddress? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> newPin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPin",
            "new_pin", reader)
        1 -> deliveryAddress = cardDeliveryAddressAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deliveryAddress", "delivery_address", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Neither parameter has a default, so the constructor is called directly with no mask. The
    // checks run in argument order, so when both keys are missing the error names newPin.
    return OrderCardBody(
        newPin = newPin ?: throw Util.missingProperty("newPin", "new_pin", reader),
        deliveryAddress = deliveryAddress ?: throw Util.missingProperty("deliveryAddress",
            "delivery_address", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OrderCardBody?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The keys are written in the same order and spelling that fromJson expects, so the output
    // parses back.
    writer.name("new_pin")
    stringAdapter.toJson(writer, value_.newPin)
    writer.name("delivery_address")
    cardDeliveryAddressAdapter.toJson(writer, value_.deliveryAddress)
    writer.endObject()
  }
}
