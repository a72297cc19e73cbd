/*
 * JSON body that sends a beneficiary as a single Long.
 */
package fr.solbera.data.wallettransfer.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SalaryTransferPost(
    val beneficiary: Long,
)
