/*
 * Fixed set of user roles. With generateAdapter false, Moshi falls back to its built-in enum
 * handling, which matches JSON strings to these constant names exactly and rejects unknown ones.
 * Parcelize lets a role be put in a Parcel.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class UserRole : Parcelable {
    ROLE_ADMIN,
    ROLE_BUSINESS_ADMIN,
    ROLE_BUSINESS_AGENT,
    ROLE_CARE,
    ROLE_CARE_ADMIN,
    ROLE_CARE_BUSINESS,
    ROLE_CARE_EXPERT,
    ROLE_CARE_LEADER,
    ROLE_CUSTOMER,
    ROLE_DATA_ADMIN,
    ROLE_DATA_BPO,
    ROLE_DATA_MANAGER,
    ROLE_ENGINE_ADMIN,
    ROLE_GUEST,
    ROLE_MACHINE_LEARNING,
    ROLE_OCR_AGENT,
    ROLE_PARTNER_ACCOUNTANT,
    ROLE_PARTNER_ADMIN,
    ROLE_PARTNER_GUEST,
    ROLE_PARTNER_SALES,
    ROLE_SALES,
    ROLE_SALESFORCE,
    ROLE_SUPER_ADMIN,
    ROLE_USER,
    ROLE_WALLET_ADMIN,
    ;
}
