/*
 * Builds sample receipt categories that allow files and offer no metadata.
 */
package fr.solbera.data.documents.models

import fr.solbera.core.model.DocumentCategoryIdentifier

data object DocumentCategoryFactory {
    /**
     * The name is one-based: id 0 gives "Document category 1".
     */
    fun getDocumentCategory(id: Long) = DocumentCategory(
        id = id,
        identifier = DocumentCategoryIdentifier.RECEIPT,
        availableMetadata = emptyList(),
        filePolicy = DocumentCategoryFilePolicy.ALLOWED,
        name = "Document category ${id + 1}",
    )
}
