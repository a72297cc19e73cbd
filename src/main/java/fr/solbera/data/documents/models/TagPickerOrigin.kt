/*
 * Six plain origin values for a tag picker, carrying no data of their own.
 */
package fr.solbera.data.documents.models

enum class TagPickerOrigin {
    TRANSACTION, DOCUMENT, DOCUMENT_ADVANCED_EXPENSE, DOCUMENT_MILEAGE_ALLOWANCE, INVOICE, QUOTATION
}
