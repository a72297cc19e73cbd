/*
 * Holds a billing address, an email list and a bank account, and is parcelable. The JSON keys
 * payment_bank_account and postal_code map onto bankAccount and postalCode, and the other fields
 * keep their own names.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BillingInformation(
    @Json(name = "payment_bank_account") val bankAccount: BillingInformationBankAccount,
    val street: String,
    @Json(name = "postal_code") val postalCode: String,
    val city: String,
    val emails: List<String>
) : Parcelable
