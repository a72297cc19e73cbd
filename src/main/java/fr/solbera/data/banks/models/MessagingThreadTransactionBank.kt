/*
 * Holds a transaction's bank id and optional logo URL, decoded by Moshi and parcelable.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class MessagingThreadTransactionBank(
  val id: Long,
  @Json(name = "logo_url")
  val logoUrl: String?,
) : Parcelable
