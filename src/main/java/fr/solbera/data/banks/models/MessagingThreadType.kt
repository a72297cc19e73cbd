/*
 * Names the subjects a messaging thread can concern. Because generateAdapter is false, no adapter
 * is generated for this enum.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class MessagingThreadType : Parcelable {
  BANK_TRANSACTION,
  VAT_DECLARATION,
  TASK,
  ACCOUNTING_PERIOD,
}
