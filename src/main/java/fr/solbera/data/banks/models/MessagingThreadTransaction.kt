/*
 * Describes a transaction linked to a messaging thread, decoded by a generated Moshi adapter and
 * parcelable. Bank defaults to null when absent.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class MessagingThreadTransaction(
  val id: Long,
  @Json(name = "realization_date")
  val realizationDate: Date,
  val amount: BigDecimal,
  val currency: String,
  val wording: String,
  val bank: MessagingThreadTransactionBank? = null,
) : Parcelable
