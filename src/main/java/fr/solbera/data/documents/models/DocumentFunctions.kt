/*
 * Creates a blank document for a category, with id 0, OCR still in progress, the category's
 * metadata and a name from today's date. Java callers reach it through DocumentKt.
 */
@file:JvmName("DocumentKt")

package fr.solbera.data.documents.models

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.core.utils.Formats
import java.util.Date

fun getEmptyDocument(category: DocumentCategory) = Document(
    id = 0L,
    parent = null,
    category = category,
    type = when (category.identifier) {
        DocumentCategoryIdentifier.EXPENSE_REPORT -> DocumentType.EXPENSE_REPORT
        DocumentCategoryIdentifier.ADVANCED_EXPENSE -> DocumentType.ADVANCED_EXPENSE
        DocumentCategoryIdentifier.EXTERNAL_INVOICE -> DocumentType.EXTERNAL_INVOICE
        else -> DocumentType.RECEIPT
    },
    ocrStatus = DocumentOcrStatus.IN_PROGRESS,
    name = "frais_${Formats.yearMonthDayFormat.format(Date())}",
    createdAt = Date(),
    metadata = category.availableMetadata,
    thirdParty = null,
    paymentStatus = null,
    linkedEntities = null,
    owner = null,
    comment = null,
    tags = emptyList(),
)
