/*
 * Default trial of a contract: its id, a duration string, and trial and downsell offer ids,
 * JSON-mapped and Parcelable.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ContractTrial(
    val id: String,
    val duration: String,
    @Json(name = "trial_offer") val trialOffer: String,
    @Json(name = "downsell_offer") val downsellOffer: String
) : Parcelable
