/*
 * Holds one country for both Moshi JSON decoding and Parcelable transfer between Android
 * components; customers embed it as their optional country.
 */
package fr.solbera.data.customers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

const val COUNTRY_FRANCE_DEFAULT_CODE = "FR"

/**
 * Only nationality may be absent from JSON; the other fields lack defaults, so the generated
 * adapter rejects input missing any of them.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Country(
    val id: Long,
    val name: String,
    val code: String,
    val nationality: String? = null,
    @Json(name = "invoicing_vat_exoneration_area")
    val invoicingVatExonerationArea: InvoicingVatExonerationArea
) : Parcelable
