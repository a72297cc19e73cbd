/*
 * Carries one customer entry decoded from JSON by a generated Moshi adapter and passable between
 * Android components as a Parcelable.
 */
package fr.solbera.data.customers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * Missing archived or payment_status keys fall back to false and null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class CustomerList(
    val id: Long,
    val name: String,

    @Json(name = "balance_including_taxes")
    val balanceIncludingTaxes: BigDecimal?,

    @Json(name = "archived")
    val isArchived: Boolean = false,
    val color: String,

    @Json(name="slug")
    val customerFirstLetters: String,

    @Json(name = "payment_status")
    val paymentStatus: PaymentStatus? = null
) : Parcelable
