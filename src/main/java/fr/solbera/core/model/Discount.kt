/*
 * Discount data that can be passed in a Parcel and read from JSON, with three snake_case names;
 * only description and priceAfterDiscount have defaults.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class Discount(
    val id: String,
    val type: DiscountType,
    val value: Double,
    val description: String? = null,
    @Json(name = "valid_from")
    val validFrom: Date?,
    @Json(name = "valid_to")
    val validTo: Date?,
    @Json(name = "price_after_discount")
    val priceAfterDiscount: Double = 0.0,
) : Parcelable
