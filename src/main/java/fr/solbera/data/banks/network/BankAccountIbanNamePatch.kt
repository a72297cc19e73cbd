/*
 * Patch body for an account's IBAN and name, where either field may be null.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccountIbanNamePatch(
    val iban: String?,
    val name: String?
)
