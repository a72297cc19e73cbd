/*
 * Records whether a wallet tracking step is validated, and its date.
 */
package fr.solbera.data.wallet.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * The JSON key "validated" maps to isValidated. Moshi needs a Date adapter registered to read
 * date.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletTrackStep(

    @Json(name = "validated")
    val isValidated: Boolean,

    val date: Date
) : Parcelable
