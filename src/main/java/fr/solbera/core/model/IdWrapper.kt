/*
 * Carries one Long id through JSON and Parcel via Moshi's generated adapter.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IdWrapper(
    val id: Long
): Parcelable
