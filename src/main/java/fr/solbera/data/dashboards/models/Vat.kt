/*
 * One VAT entry with its source, wording, date and amount, decoded by Moshi and parcelable.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Only bankLogoUrl has a default, so a missing bank_logo_url decodes to null.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Vat(
    val source: VatSource,
    @Json(name = "bank_logo_url") val bankLogoUrl: String? = null,
    val wording: String,
    val date: Date,
    val amount: BigDecimal,
) : Parcelable
