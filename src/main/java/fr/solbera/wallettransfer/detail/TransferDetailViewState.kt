package fr.solbera.wallettransfer.detail

import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.util.Date

/**
 * Represents state of the transfer detail which will be updated according to user action.
 */
sealed class TransferDetailViewState {

    /**
     * A data class representing the state of recurring transfer detail, which will be updated according to user actions.
     *
     * @property minDate represents minimum possible end date of the recurring transfer.
     * @property maxDate represents maximum possible end date of the recurring transfer.
     * @property startDate represents date where the recurring transfer starting.
     * @property frequency defines periodicity of the recurring transfer.
     * @property endDate defines date where the recurring transfer ending.
     * @property label defines optional label to identify the transfer.
     * @property isEndDateSelectable indicates whether the recurring transfer is perpetual or has end date.
     * @property isStartDateSelectable indicates if the start date can be a future date.
     * @property isTransferDetailValid indicates if the label is valid and one of the following conditions is true:
     *  - The transfer frequency is once.
     *  - End date is defined.
     *  - The recurring transfer is perpetual.
     */
    data class TransferDetail(
        val minDate: Date,
        val maxDate: Date,
        val startDate: Date,
        val frequency: TransferFrequency,
        val endDate: Date?,
        val label: String?,
        val isEndDateSelectable: Boolean,
        val isStartDateSelectable: Boolean,
        val isTransferDetailValid: Boolean,
    ) : TransferDetailViewState()
}
