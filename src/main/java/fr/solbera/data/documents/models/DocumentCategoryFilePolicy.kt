/*
 * Lists whether a document category permits, forbids or requires an attached file.
 */
package fr.solbera.data.documents.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DocumentCategoryFilePolicy {
    ALLOWED,
    FORBIDDEN,
    MANDATORY,
}
