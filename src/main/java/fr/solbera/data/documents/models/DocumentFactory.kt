package fr.solbera.data.documents.models

import fr.solbera.core.model.TagFactory
import java.util.Date

data object DocumentFactory {
    /**
     * Every sample document uses category 0 and the call time. The label is one-based.
     */
    fun getDocument(id: Long): Document {
        return Document(
            id = id,
            fileId = null,
            category = DocumentCategoryFactory.getDocumentCategory(0L),
            documentType = DocumentType.RECEIPT,
            ocrStatus = DocumentOcrStatus.OK,
            label = "Document ${id + 1}",
            creationDatetime = Date(),
            metadata = emptyList(),
            enterprise = null,
            linkedResources = null,
            preFilledMetadata = null,
            fileCandidates = null,
            sourceId = null,
            tags = when (id) {
                // Only id 0 gets tags, three of them for indices 0 to 2. Every other id has none.
                0L -> List(3) { TagFactory.getTagForTagLists(it) }
                else -> emptyList()
            },
        )
    }
}
