/*
 * The closed set of values for the type field of BankTransactionMatching.
 */
package fr.solbera.data.banks.models

enum class BankTransactionMatchingType {
    RECEIPT,
    ADVANCED_EXPENSE,
    EXPENSE_REPORT,
    EXTERNAL_INVOICE,
    INVOICE
}
