/*
 * Wraps a single VAT code string, parsed by a generated Moshi adapter and Parcelable.
 */
package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class VatCode (
    val code: String
) : Parcelable
