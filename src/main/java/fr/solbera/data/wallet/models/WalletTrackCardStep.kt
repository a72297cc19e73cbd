package fr.solbera.data.wallet.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * step object of Card digitalization tracking
 * @param name of digitalization step
 * @param date of digitalization step
 * @param description of digitalization step
 * @param isChecked check validation of digitalization step
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WalletTrackCardStep(
    val name: String,
    val date: Date,
    val description: String,

    @Json(name = "is_checked")
    val isChecked: Boolean
) : Parcelable
