/*
 * Describes a company in brief for JSON through CompanyShortJsonAdapter and for parcels. Every
 * field except permissions has a default, and bank_access maps to hasBankAccess, which defaults to
 * true.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class CompanyShort(
    val id: Long ?= null,
    val name: String? = null,
    val acronym: String? = null,
    val color: String? = null,
    @SerializeNull
    val logo: IdWrapper? = null,

    @Json(name = "bank_access")
    val hasBankAccess: Boolean = true,

    val permissions: CompanyPermissions
) : Parcelable
