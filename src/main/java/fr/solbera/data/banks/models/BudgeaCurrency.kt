/*
 * Moshi-decoded, Parcelable currency reference carrying only a string id.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BudgeaCurrency(
    val id: String
) : Parcelable
