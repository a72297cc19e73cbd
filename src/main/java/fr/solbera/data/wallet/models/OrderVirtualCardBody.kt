/*
 * Request body for ordering a card, turned into JSON by Moshi. It asks for a virtual card by
 * default, and each optional limit is sent under the snake_case key set in its Json annotation.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class OrderVirtualCardBody(
    val virtual: Boolean = true,
    val name: String? = null,
    @Json(name = "limit_atm_week") val limitAtmWeek: String? = null,
    @Json(name = "limit_payment_day") val limitPaymentDay: BigDecimal? = null,
    @Json(name = "limit_payment_week") val limitPaymentWeek: BigDecimal? = null,
    @Json(name = "limit_payment_month") val limitPaymentMonth: BigDecimal? = null,
    @Json(name = "limit_payment_all") val limitPaymentAll: BigDecimal? = null
)
