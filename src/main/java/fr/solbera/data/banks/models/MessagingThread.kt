package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Represents a thread containing a list of messages.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MessagingThread(
    val id: Long,
    @Json(name = "entity")
    val data: MessagingThreadData,
    @Json(name = "created_at")
    val createdAt: Date,
    @Json(name = "closed_at")
    val closedAt: Date?,
    @Json(name = "closed_by")
    val closedBy: MessagingThreadUser?,
    @Json(name = "archived_at")
    val archivedAt: Date?,
    @Json(name = "archived_by")
    val archivedBy: MessagingThreadUser?,
    val creator: MessagingThreadUser,
    val interlocutors: List<MessagingThreadUser>,
    @Json(name = "read_by_user")
    val readByUser: Boolean,
    @Json(name = "last_answer_by")
    val lastAnswerBy: MessagingThreadUserAnswered,
    val messages: List<MessagingThreadMessage>? = null,
) : Parcelable
