/*
 * JSON model of a company wallet's status and remediation flags; each flag reads as false when its
 * key is missing.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyWallet(
    val status: CompanyWalletStatus?,
    @Json(name = "is_creation")
    val isCreation: Boolean = false,
    @Json(name = "has_remediation")
    val hasRemediation: Boolean = false,
    @Json(name = "can_postpone_remediation")
    val canPostPoneRemediation: Boolean = false
)
