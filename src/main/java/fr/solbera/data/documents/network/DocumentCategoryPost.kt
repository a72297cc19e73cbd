/*
 * Moshi-serialized request body holding only the name of a new document category.
 */
package fr.solbera.data.documents.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentCategoryPost(
    val name: String
)
