/*
 * Parcelable, JSON-mapped customer reference holding only an optional id, null by default.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ThirdPartyCustomer(
  val id: Long? = null
) : Parcelable
