/*
 * User account model that Moshi reads from JSON, mapping snake_case keys through @Json, and that
 * Android can pass between components as a Parcelable. Every property has a default, so JSON
 * missing any key still parses. The role and customer-care flags are computed from the roles list
 * and the email.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.utils.isCustomerCareEmail
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class User(
    val id: Long? = null,
    @Json(name = "created_at") val createdAt: Date? = null,
    val civility: Civility? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val address: Address? = null,
    val email: String? = null,
    @SerializeNull val phone: String? = null,
    @Json(name = "has_wallet_access") val hasWalletAccess: Boolean = false,
    @Json(name = "active_company") val activeCompanyId: Long? = null,
    @Json(name = "active_company_object") val activeCompany: Company? = null,
    val roles: List<UserRole> = emptyList(),
    @Json(name = "billing_plan") val billingPlan: String?=null,
    @Json(name = "has_signature") val hasSignature: Boolean? = null
) : Parcelable {

    /**
     * True when roles holds ROLE_BUSINESS_AGENT or ROLE_PARTNER_ACCOUNTANT; an empty list gives
     * false.
     */
    val isAccountantOnAnyCompany: Boolean
        get() = (roles.contains(UserRole.ROLE_BUSINESS_AGENT)
            || roles.contains(UserRole.ROLE_PARTNER_ACCOUNTANT))

    @JvmName("accountantOnAnyCompany")
    fun isAccountantOnAnyCompany(): Boolean = isAccountantOnAnyCompany

    /**
     * Because email is nullable, the extension is called on a String? receiver.
     */
    val isCustomerCare: Boolean
        get() = email.isCustomerCareEmail()
}
