/*
 * Moshi model of the home header's unread thread count, zero when absent.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeHeader(
    @Json(name = "count_unread_thread") val unreadMessagingThreadsCount: Int = 0,
)
