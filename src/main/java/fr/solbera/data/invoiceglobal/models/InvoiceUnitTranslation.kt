/*
 * Carries an invoice unit's singular and plural labels for one language, parsed by Moshi with the
 * language read from "lang", and Parcelable.
 */
package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceUnitTranslation(
    @Json(name = "lang")
    val language: String,
    val singular: String,
    val plurals: String
) : Parcelable
