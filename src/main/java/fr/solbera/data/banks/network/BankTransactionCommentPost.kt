/*
 * Request body carrying an optional transaction comment, serialized by a generated Moshi adapter.
 */
package fr.solbera.data.banks.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankTransactionCommentPost(
    val comment: String? = null,
)
