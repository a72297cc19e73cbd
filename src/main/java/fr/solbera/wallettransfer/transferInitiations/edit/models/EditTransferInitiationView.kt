/*
 * Bundles a transfer initiation with its optional amount, date and label validation errors, and
 * maps each error to a string resource id. A null error means that field is valid, and the
 * is...Error checks only test for null. The companion functions turn a specific error into a
 * message id and return null when there is nothing to show.
 */
package fr.solbera.wallettransfer.transferInitiations.edit.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import fr.solbera.data.wallettransfer.models.EditTransferInitiationAmountError
import fr.solbera.data.wallettransfer.models.EditTransferInitiationDateError
import fr.solbera.data.wallettransfer.models.EditTransferInitiationLabelError
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.wallettransfer.R

data class EditTransferInitiationView(
    val transferInitiation: TransferInitiation,
    val amountError: EditTransferInitiationAmountError?,
    val dateError: EditTransferInitiationDateError?,
    val labelError: EditTransferInitiationLabelError?
) {

    /**
     * Each call builds a new MutableState from the current amountError, so writing to it does not
     * change this object or later calls.
     */
    fun isAmountError(): MutableState<Boolean> = mutableStateOf(amountError != null)

    /**
     * Unlike the amount and label checks, this returns a plain Boolean.
     */
    fun isDateError(): Boolean = dateError != null

    fun isLabelError(): MutableState<Boolean> = mutableStateOf(labelError != null)

    companion object {

        fun getAmountErrorStringId(amountError: EditTransferInitiationAmountError?): Int? {
            return when (amountError) {
                // EMPTY_AMOUNT and INVALID_AMOUNT share one message, while null or any other value
                // yields null.
                EditTransferInitiationAmountError.EMPTY_AMOUNT,
                EditTransferInitiationAmountError.INVALID_AMOUNT -> R.string.edit_transfer_initiation_error_invalid_amount

                EditTransferInitiationAmountError.LARGE_AMOUNT -> R.string.edit_transfer_initiation_error_large_amount
                else -> null
            }
        }

        fun getDateErrorStringId(dateError: EditTransferInitiationDateError?): Int? {
            return when (dateError) {
                EditTransferInitiationDateError.INVALID_DATE -> R.string.edit_transfer_initiation_invalid_date
                EditTransferInitiationDateError.EMPTY_DATE -> R.string.edit_transfer_initiation_empty_date
                else -> null
            }
        }

        fun getLabelErrorStringId(labelError: EditTransferInitiationLabelError?): Int? {
            return when (labelError) {
                EditTransferInitiationLabelError.INVALID_LABEL -> R.string.edit_transfer_initiation_invalid_label
                else -> null
            }
        }
    }
}
