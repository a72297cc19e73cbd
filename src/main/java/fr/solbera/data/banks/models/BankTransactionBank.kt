/*
 * Holds a bank's display data read from JSON, where the logo_url key fills logoUrl and both sigle
 * and logo may be null.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BankTransactionBank(
    val name: String,
    val brand: String,
    val sigle: String?,
    @Json(name = "logo_url")
    val logoUrl: String?,
) : Parcelable
