/*
 * Request body whose disabled flag defaults to true, so a bare instance disables accounts.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BudgeaBankAccountPut(
    val disabled: Boolean = true
)
