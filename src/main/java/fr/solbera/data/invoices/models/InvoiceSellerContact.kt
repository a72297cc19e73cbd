/*
 * Seller email and phone; the phone number maps to the JSON key "phone".
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class InvoiceSellerContact(
    val email: String? = null,
    @Json(name = "phone") val phoneNumber: String? = null,
) : Parcelable
