/*
 * Reads a key/value pair whose value is an optional WalletBeneficiary that defaults to null when
 * absent, and checks whether the key names the personal beneficiary.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonClass
import fr.solbera.data.wallettransfer.models.WalletBeneficiary

@JsonClass(generateAdapter = true)
data class PersonalBeneficiaryGet(
    val key: String,
    val value: WalletBeneficiary? = null, // Optional
) {
    /**
     * True only for an exact, case-sensitive match with the key that PersonalBeneficiaryPost sends
     * by default.
     */
    fun hasPersonalBeneficiaryKey(): Boolean = this.key == "personal_wallet_beneficiary"
}
