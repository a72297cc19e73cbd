/*
 * Holds the seller's identity, legal and registration details, address and contact for an invoice.
 * Moshi maps its snake_case JSON keys onto these fields, and Parcelize lets the object be passed
 * between Android components.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
data class InvoiceSeller(
    val name: String? = null,
    @Json(name = "legal_form") val legalForm: String? = null,
    val siret: String? = null,
    @Json(name = "vat_number") val vatNumber: String? = null,
    @Json(name = "ape_code") val apeCode: String? = null,
    val capital: BigDecimal? = null,
    @Json(name = "rcs_city") val rcsCity: String? = null,
    val address: InvoiceSellerAddress? = null,
    val contact: InvoiceSellerContact? = null,
) : Parcelable
