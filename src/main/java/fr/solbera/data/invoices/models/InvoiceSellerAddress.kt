/*
 * Seller postal address nested in InvoiceSeller; every field is optional, and country defaults to
 * "FR" when the constructor gets none.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceSellerAddress(
    val street: String? = null,
    val complement: String? = null,
    val city: String? = null,
    @Json(name = "postal_code") val postalCode: String? = null,
    val country: String? = "FR"
) : Parcelable
