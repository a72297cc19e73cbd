/*
 * Holds one thread message, read from JSON by a Moshi-generated adapter and passed through Android
 * bundles as a Parcelable.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Content and its update and deletion times are nullable, so the JSON may omit any of them.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MessagingThreadMessage(
    val id: Long,
    @Json(name = "created_at")
    val createdAt: Date,
    @Json(name = "created_by")
    val creator: MessagingThreadUser,
    val content: String?,
    @Json(name = "content_updated_at")
    val updatedAt: Date?,
    @Json(name = "content_deleted_at")
    val deletedAt: Date?,
) : Parcelable
