/*
 * Request body that carries only a closed flag and uses a Moshi-generated adapter.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccountClosedPost(
    val closed: Boolean
)
