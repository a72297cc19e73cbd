/*
 * Enumerates nine origin values a transfer can be tagged with, in declaration order.
 */
package fr.solbera.data.transfer.common

enum class TransferOrigin {
    FIRST_TRANSFER,
    DOCUMENT_REFUND,
    DOCUMENT_PAYMENT,
    QUICK_ACTION,
    TRANSACTIONS,
    BENEFICIARY,
    SALARY,
    TRANSFER_INITIATIONS,
    SCHEDULED_TRANSFER,
}
