/*
 * Summarises a messaging thread, decoded from JSON by a Moshi-generated adapter and parcelable for
 * Android. Its companion picks one thread from a list using its archive, close and read state.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class MessagingThreadShort(
  val id: Long,
  @Json(name = "closed_at")
  val closedAt: Date?,
  @Json(name = "archived_at")
  val archivedAt: Date?,
  @Json(name = "read_by_user")
  val readByUser: Boolean,
  @Json(name = "last_answer_by")
  val lastAnswerBy: MessagingThreadUserAnswered,
) : Parcelable {

  companion object {

    // Among non-archived threads, prefers open unread ones, then open read ones, then closed ones.
    fun getActiveMessagingThread(messagingThreads: List<MessagingThreadShort>): MessagingThreadShort? {
      // Archived threads are dropped before any tier is tried, so an archived unread thread is
      // never chosen.
      val notArchivedMessagingThread = messagingThreads.filter { it.archivedAt == null }

      var messagingThread =
        notArchivedMessagingThread.firstOrNull {
          it.closedAt == null && it.readByUser != true
        }
      if (messagingThread == null) {
        messagingThread = notArchivedMessagingThread.firstOrNull {
          it.closedAt == null && it.readByUser == true
        }
        if (messagingThread == null) {
          messagingThread = notArchivedMessagingThread.firstOrNull {
            it.closedAt != null
          }
        }
      }
      // Within each tier the first match in list order wins. Null comes back for an empty list or
      // when every thread is archived.
      return messagingThread
    }
  }
}
