/*
 * JSON request body for ordering a card, pairing the new PIN with its delivery address.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderCardBody(
    @Json(name = "new_pin")
    val newPin: String,
    @Json(name = "delivery_address")
    val deliveryAddress: CardDeliveryAddress
)
