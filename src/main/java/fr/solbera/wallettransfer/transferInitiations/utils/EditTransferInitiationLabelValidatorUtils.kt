/*
 * Checks a transfer label: null or blank gives EMPTY_LABEL, over 140 characters gives
 * INVALID_LABEL, and anything else is Valid.
 */
package fr.solbera.wallettransfer.transferInitiations.utils

import fr.solbera.data.wallettransfer.models.EditTransferInitiationLabelError

class EditTransferInitiationLabelValidatorUtils {

    sealed class EditTransferInitiationLabelValidatorResult {
        data class Error(val error: EditTransferInitiationLabelError) : EditTransferInitiationLabelValidatorResult()
        data object Valid : EditTransferInitiationLabelValidatorResult()
    }

    operator fun invoke(label: String?): EditTransferInitiationLabelValidatorResult =
        when {
            label.isNullOrBlank() -> EditTransferInitiationLabelValidatorResult.Error(
                EditTransferInitiationLabelError.EMPTY_LABEL
            )
            // The label is smart-cast to non-null here. A label of exactly 140 chars passes and
            // 141 fails; length counts UTF-16 units, so some emoji count twice.
            label.length > 140 -> EditTransferInitiationLabelValidatorResult.Error(
                EditTransferInitiationLabelError.INVALID_LABEL
            )
            else -> EditTransferInitiationLabelValidatorResult.Valid
        }
}
