package fr.solbera.data.transactions

/**
 * Three values: a default mode, single-document picking and multiple-document picking.
 */
enum class PickDocumentMode {
    DEFAULT,
    SINGLE_DOCUMENT,
    MULTIPLE_DOCUMENTS
}
