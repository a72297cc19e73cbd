/*
 * Message body with required text content. It is JSON-serializable through Moshi and can be passed
 * between Android components as a Parcelable.
 */
package fr.solbera.data.banks.network

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MessagingThreadMessagePost(
    val content: String
) : Parcelable
