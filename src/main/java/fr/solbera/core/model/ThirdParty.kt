/*
 * Holds a third party with a default for every field and is parcelable; a generated Moshi adapter
 * fills customer and isDisabledBy from the JSON keys client and disabled_by.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ThirdParty(
  val id: Long? = null,
  val label: String = "",
  @Json(name = "client")
  val customer: ThirdPartyCustomer? = null,
  val color: String? = null,
  val acronym: String? = null,
  @Json(name = "disabled_by")
  val isDisabledBy: ThirdPartyIsDisabledBy? = null
) : Parcelable
