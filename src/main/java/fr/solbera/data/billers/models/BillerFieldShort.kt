/*
 * Holds one biller field's name, position and value, converted to JSON by a generated Moshi
 * adapter and parcelable between Android components.
 */
package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BillerFieldShort(
    val name: String,
    val position: Int,
    val value: String
) : Parcelable
