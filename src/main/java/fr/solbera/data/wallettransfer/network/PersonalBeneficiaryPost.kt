/*
 * Key/value body whose key defaults to the one PersonalBeneficiaryGet checks.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalBeneficiaryPost(
    val key: String = "personal_wallet_beneficiary",
    val value: Long,
)
