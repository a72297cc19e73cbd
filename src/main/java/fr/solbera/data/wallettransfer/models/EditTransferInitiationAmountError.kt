/*
 * Names the error cases for the amount when editing a transfer initiation.
 */
package fr.solbera.data.wallettransfer.models

enum class EditTransferInitiationAmountError {
    INVALID_AMOUNT,
    LARGE_AMOUNT,
    EMPTY_AMOUNT,
}
