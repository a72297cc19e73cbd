/*
 * Holds an IBAN that must be present and an optional BIC that defaults to null when absent.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BillingInformationBankAccount(
    val iban: String,
    val bic: String? = null
) : Parcelable
