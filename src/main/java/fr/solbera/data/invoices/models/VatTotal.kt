/*
 * Pairs a VAT amount with its total excluding taxes as BigDecimal, for JSON and parcels.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class VatTotal(
    @Json(name = "vat_amount") var vatAmount: BigDecimal,
    @Json(name = "total_excluding_taxes") var totalExcludingTaxes: BigDecimal,
) : Parcelable
