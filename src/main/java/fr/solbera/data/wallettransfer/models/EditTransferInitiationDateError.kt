/*
 * Names the error cases for the date when editing a transfer initiation.
 */
package fr.solbera.data.wallettransfer.models

enum class EditTransferInitiationDateError {
    INVALID_DATE,
    EMPTY_DATE,
}
