package fr.solbera.wallettransfer.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.isToday
import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.util.Calendar
import java.util.Date

/**
 * View model that handle all business logic of recurring transfer detail page.
 *
 * This class :
 * - Determine the state of validation of the form.
 * - Navigate to the transfer screen with the selected transfer details.
 *
 * @property startDate represents date where the recurring transfer starting.
 * @property frequency represents frequency of the recurring transfer.
 * @property endDate represents date where the recurring transfer ending if the recurring transfer is not perpetual.
 * @property label represents label of the recurring transfer that can be set by user.
 * @property isStartDateSelectable represents if the start date can have a future date.
 * @property isEndDateSelectable represents if the end date can be set by user.
 */
class TransferDetailViewModel(
    startDate: Date,
    frequency: TransferFrequency,
    endDate: Date?,
    label: String?,
) : BaseViewModel<TransferDetailViewState, TransferDetailNavigationEvent, TransferDetailActionEvent>() {

    var startDate = startDate
    var frequency = frequency
    var endDate = endDate
    var label = label
    /**
     * Both bounds are computed once at construction. For example, built on 2 March, maxDate is 2
     * March ten years later.
     */
    private val minDate = Calendar.getInstance().time

    private val maxDate = Calendar.getInstance()
        .apply {
            add(Calendar.YEAR, ALLOW_MAX_YEAR)
        }
        .time
    /**
     * With no end date given, the flag starts true, so the initial state is already valid.
     */
    private var isEndDateSelectable = (endDate == null)
    private var isStartDateSelectable = startDate.isToday()

    init {
        createAndPushViewState()
    }

    private fun createAndPushViewState(transferLabelValid: Boolean = true) {
        // With a non-ONCE frequency, the form is valid only if an end date is set or the
        // no-end-date flag is true. The label must also be valid.
        val isTransferDetailValid = (
            (frequency == TransferFrequency.ONCE || endDate != null || isEndDateSelectable) &&
                transferLabelValid
            )
        pushViewState(
            viewState = TransferDetailViewState.TransferDetail(
                minDate = minDate,
                maxDate = maxDate,
                startDate = startDate,
                frequency = frequency,
                endDate = endDate,
                label = label,
                isEndDateSelectable = isEndDateSelectable,
                isStartDateSelectable = isStartDateSelectable,
                isTransferDetailValid = isTransferDetailValid,
            ),
        )
    }

    /**
     * Update the "endDate" to the selected date and update the state of the transfer form.
     *
     * @param endDate represents date selected by the user.
     * @param isTransferWithNoEndDate represents if the recurring transfer is perpetual.
     */
    fun setTransferEndDate(endDate: Date? = null, isTransferWithNoEndDate: Boolean = false) {
        // Calling with no arguments clears the end date and the flag. This leaves a recurring
        // transfer invalid until one is chosen.
        this.endDate = endDate
        isEndDateSelectable = isTransferWithNoEndDate
        createAndPushViewState()
    }

    /**
     * Update the "frequency" to the selected frequency and update the state of the transfer form.
     *
     * @param frequency represents frequency selected by the user.
     */
    fun setTransferFrequency(frequency: TransferFrequency) {
        this.frequency = frequency
        // ONCE drops any end date and sets the flag so the form stays valid.
        if (frequency == TransferFrequency.ONCE) {
            endDate = null
            isEndDateSelectable = true
        }
        createAndPushViewState()
    }

    /**
     * Update the "label" to the set label by the user.
     * And error will be show if the label contains special characters.
     *
     * @param label set by the user to identify the transfer.
     */
    fun setTransferLabel(label: String?) {
        // Accepts 1 to 140 characters from letters, digits, space and / - ? : ( ) . , ' +, with no
        // leading or trailing slash and no "//". For example "Rent/May" matches, while "/Rent" and
        // "Rent//May" do not. A null label skips this check.
        val regex = Regex("^(?!/)(?!.*//)([\\p{L}a-zA-Z0-9/\\-?:().,'+ ]{1,140})(?<!/)$")

        // A rejected label is not stored, so the previous label stays in the state and in the
        // navigation event.
        if (label != null && !regex.matches(label)) {
            // Show label invalid error
            pushActionEvent(TransferDetailActionEvent.ShowInvalidLabelError)
            createAndPushViewState(transferLabelValid = false)
            return
        }

        this.label = label
        createAndPushViewState(true)
    }

    /**
     * Update the "startDate" to the selected date and update the state of the transfer form.
     *
     * @param startDate selected by the user.
     * @param isTransferDateToday if the startDate is today's date.
     */
    fun setTransferStartDate(startDate: Date, isTransferDateToday: Boolean = false) {
        this.startDate = startDate
        // The caller decides this flag; it is not checked against startDate.
        isStartDateSelectable = isTransferDateToday
        createAndPushViewState()
    }

    /**
     * Initiates navigation to the next screen with the current transfer details.
     */
    fun validateTransferDetail() {
        pushNavigationEvent(
            navigationEvent = TransferDetailNavigationEvent.GoToTransferScreen(
                startDate = startDate,
                frequency = frequency,
                endDate = endDate,
                label = label,
            ),
        )
    }

    companion object {
        private const val ALLOW_MAX_YEAR = 10
    }
}
