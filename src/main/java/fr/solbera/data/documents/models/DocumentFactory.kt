/*
 * Builds sample documents: receipts with OCR status OK and no parent, metadata, third party,
 * payment status, links, owner or comment.
 */
package fr.solbera.data.documents.models

import fr.solbera.core.model.TagFactory
import java.util.Date

data object DocumentFactory {
    /**
     * Every sample document uses category 0 and the call time. The name is one-based.
     */
    fun getDocument(id: Long): Document {
        return Document(
            id = id,
            parent = null,
            category = DocumentCategoryFactory.getDocumentCategory(0L),
            type = DocumentType.RECEIPT,
            ocrStatus = DocumentOcrStatus.OK,
            name = "Document ${id + 1}",
            createdAt = Date(),
            metadata = emptyList(),
            thirdParty = null,
            paymentStatus = null,
            linkedEntities = null,
            owner = null,
            comment = null,
            tags = when (id) {
                // Only document 0 carries tags, the three sample tags for indices 0, 1 and 2;
                // every other id gets an empty list.
                0L -> List(3) { TagFactory.getTagForTagLists(it.toLong()) }
                else -> emptyList()
            },
        )
    }
}
