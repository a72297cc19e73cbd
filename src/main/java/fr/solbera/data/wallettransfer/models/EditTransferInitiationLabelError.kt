/*
 * Names the error cases for the label when editing a transfer initiation.
 */
package fr.solbera.data.wallettransfer.models

enum class EditTransferInitiationLabelError {
    INVALID_LABEL,
    EMPTY_LABEL,
}
