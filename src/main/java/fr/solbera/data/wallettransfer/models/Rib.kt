/*
 * Holds a Rib by id with its MIME type and file name, decoded from snake_case JSON keys and
 * Parcelable.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A JSON body without mime_type gets image/png, and file_name may be absent or null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Rib(
    val id: Long,
    @Json(name = "mime_type") val mimeType: String = "image/png",
    @Json(name = "file_name") val fileName: String? = null,
) : Parcelable
