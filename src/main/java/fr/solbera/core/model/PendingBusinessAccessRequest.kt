package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A business unit asking for access to the company. The API does not send the company: UserStore
 * fills it in from the active company when the user is updated.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PendingBusinessAccessRequest(
    val id: Long,
    @Json(name = "business_unit") val businessUnit: CompanyBusinessUnit,
    @Json(ignore = true) var company: PendingBusinessAccessRequestCompany = PendingBusinessAccessRequestCompany(),
) : Parcelable
