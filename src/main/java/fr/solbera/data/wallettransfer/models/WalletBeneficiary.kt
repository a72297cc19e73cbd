/*
 * Describes a transfer beneficiary that a Moshi-generated adapter reads from snake_case JSON and
 * that is passed around as a Parcelable, with isEmailValid checking the email against the notify
 * flag.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.utils.isValidEmail

import kotlinx.parcelize.Parcelize

/**
 * Some JSON keys differ from the property names: has_wallet_payouts fills hasWalletTransfers and
 * notify fills mustBeNotified.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class WalletBeneficiary(
    val id: Long? = null,
    val name: String,
    val iban: String? = null,
    val bic: String? = null,
    val rib: Rib? = null,
    @Json(name = "treezor_beneficiary_id") val treezorBeneficiaryId: Long? = null,
    val bank: WalletBeneficiaryBank?,
    @Json(name = "has_wallet_payouts") val hasWalletTransfers: Boolean = false,
    @Json(name = "is_personal_beneficiary") val isPersonalBeneficiary: Boolean = false,
    val acronym: String? = null,
    val color: String? = null,
    @SerializeNull val email: String? = null,
    @Json(name = "notify") val mustBeNotified: Boolean = false,
) : Parcelable {
    /**
     * Returns true when notification is off and no email is set, or when notification is on and
     * isValidEmail accepts the email, so a non-null email with notification off returns false.
     */
    fun isEmailValid(): Boolean {
        return (!mustBeNotified && email == null) || (mustBeNotified && email.isValidEmail())
    }
}
