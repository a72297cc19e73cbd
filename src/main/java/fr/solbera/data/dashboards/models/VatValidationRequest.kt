/*
 * Pairs a VAT declaration id with a period year and month, serialized by Moshi.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The year and month properties are written as period_year and period_month in JSON.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class VatValidationRequest(
    @Json(name = "vat_declaration_id") val vatDeclarationId: Long,
    @Json(name = "period_year") val year: Long,
    @Json(name = "period_month") val month: Long
) : Parcelable
