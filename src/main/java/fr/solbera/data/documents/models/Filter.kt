/*
 * A parcelable, Moshi-serialisable id and name; DocumentSearchRequest joins these ids for billers
 * and tags.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Filter(
    val id: Long,
    val name: String
) : Parcelable
