/*
 * Chooses which list the pick-document screen shows: invoices or generic documents.
 */
package fr.solbera.transactions.pickdocument

enum class PickDocumentType { INVOICES, DOCUMENTS }
