package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Represents the data associated to a thread: its type and an optional bank transaction.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class MessagingThreadData(
    val type: MessagingThreadType,
    @Json(name = "bank_transaction")
    val transaction: MessagingThreadTransaction? = null,
) : Parcelable
