/*
 * Keeps a working copy of a transfer initiation, checks each field edit with its own validator and
 * saves the copy through the update use case. A valid value is copied into transferInitiation and
 * clears that field's error. An invalid value only records the error and leaves the stored field
 * at its last valid value. Every path ends in createAndPushViewState, which rebuilds the whole
 * view state from transferInitiation and the three error fields. validateChanges submits the
 * stored copy, then either navigates with it or emits an Error action.
 */
package fr.solbera.wallettransfer.transferInitiations.edit

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.BaseViewModel
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.EditTransferInitiationAmountError
import fr.solbera.data.wallettransfer.models.EditTransferInitiationDateError
import fr.solbera.data.wallettransfer.models.EditTransferInitiationLabelError
import fr.solbera.data.wallettransfer.models.TransferInitiation
import fr.solbera.domain.transferinitiations.services.UpdateTransferInitiationUseCase
import fr.solbera.wallettransfer.transferInitiations.edit.models.EditTransferInitiationView
import fr.solbera.wallettransfer.transferInitiations.utils.EditTransferInitiationAmountValidatorUtils
import fr.solbera.wallettransfer.transferInitiations.utils.EditTransferInitiationDateValidatorUtils
import fr.solbera.wallettransfer.transferInitiations.utils.EditTransferInitiationLabelValidatorUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class EditTransferInitiationViewModel(
    walletTransferStore: WalletTransferStore,
    private var transferInitiation: TransferInitiation,
) : BaseViewModel<
    EditTransferInitiationViewState,
    EditTransferInitiationNavigationEvent,
    EditTransferInitiationActionEvent
    >() {

    /** Validation errors of the edited fields */
    private var editTransferInitiationAmountError: EditTransferInitiationAmountError? =
        null
    private var editTransferInitiationDateError: EditTransferInitiationDateError? = null
    private var editTransferInitiationLabelError: EditTransferInitiationLabelError? =
        null

    /** Handle usecases */
    private val updateTransferInitiationUseCase = UpdateTransferInitiationUseCase(
        walletTransferStore = walletTransferStore,
    )

    /** Handle validations */
    private val editTransferInitiationDateValidatorUtils =
        EditTransferInitiationDateValidatorUtils()
    private val editTransferInitiationLabelValidatorUtils =
        EditTransferInitiationLabelValidatorUtils()
    private val editTransferInitiationAmountValidatorUtils =
        EditTransferInitiationAmountValidatorUtils()

    // Runs at construction, so a view state exists right away, built from the passed initiation
    // with all three errors null.
    init {
        createAndPushViewState()
    }

    // Always clears loading before pushing. This is how both the success and error callbacks in
    // validateChanges end the loading that it turned on.
    private fun createAndPushViewState() {
        pushLoadingState(false)
        pushViewState(
            EditTransferInitiationViewState.EditTransferInitiation(
                editTransferInitiationView = EditTransferInitiationView(
                    transferInitiation = transferInitiation,
                    amountError = editTransferInitiationAmountError,
                    dateError = editTransferInitiationDateError,
                    labelError = editTransferInitiationLabelError
                )
            )
        )
    }

    // The validator alone decides the outcome, and null input is passed to it unchanged. For
    // example, after a valid amount, a later rejected amount keeps that earlier value in
    // transferInitiation while the new error is displayed.
    fun onAmountChanged(amount: String?) {
        val errorResult = editTransferInitiationAmountValidatorUtils.invoke(
            amount = amount
        )

        editTransferInitiationAmountError = when (errorResult) {
            is EditTransferInitiationAmountValidatorUtils.EditTransferInitiationAmountValidatorResult.Error -> {
                // There was an error, keep the error!
                errorResult.error
            }

            is EditTransferInitiationAmountValidatorUtils.EditTransferInitiationAmountValidatorResult.Valid -> {
                // There was no error, save the amount and reset the amount error
                transferInitiation = transferInitiation.copy(
                    amount = errorResult.amount
                )
                // This null becomes the new amount error only after the copy, so the pushed state
                // shows the new amount with no error.
                null
            }
        }
        createAndPushViewState()
    }

    // On success the stored executionDate is the date returned by the validator, not the raw
    // string. A rejected string keeps the previous date.
    fun onDateChanged(date: String?) {
        val errorResult = editTransferInitiationDateValidatorUtils.invoke(
            date = date
        )

        editTransferInitiationDateError = when (errorResult) {
            is EditTransferInitiationDateValidatorUtils.EditTransferInitiationDateValidatorResult.Error -> {
                // There was an error, keep the error!
                errorResult.error
            }

            is EditTransferInitiationDateValidatorUtils.EditTransferInitiationDateValidatorResult.Valid -> {
                // There was no error, save the date and reset the date error
                transferInitiation = transferInitiation.copy(
                    executionDate = errorResult.date
                )
                null
            }
        }
        createAndPushViewState()
    }

    fun onLabelChanged(label: String?) {
        val errorResult = editTransferInitiationLabelValidatorUtils.invoke(
            label = label
        )

        // Unlike the amount and date paths, a valid label stores the raw label argument as
        // paymentWording rather than a value taken from the result.
        editTransferInitiationLabelError = when (errorResult) {
            is EditTransferInitiationLabelValidatorUtils.EditTransferInitiationLabelValidatorResult.Error -> {
                // There was an error, keep the error!
                errorResult.error
            }

            is EditTransferInitiationLabelValidatorUtils.EditTransferInitiationLabelValidatorResult.Valid -> {
                // There was no error, save the label and reset the label error
                transferInitiation = transferInitiation.copy(
                    paymentWording = label
                )
                null
            }
        }

        createAndPushViewState()
    }

    // Submits transferInitiation as it stands, holding the last valid value of each field. On
    // success the state is rebuilt before navigating with the copy. On failure the error is
    // logged, the state is rebuilt with the edits kept, and an Error action is emitted.
    fun validateChanges() {
        // Set before the request so loading shows while execute runs. Both callbacks turn it off
        // through createAndPushViewState.
        pushLoadingState(true)
        execute(
            request = {
                updateTransferInitiationUseCase(transferInitiation)
            },
            onSuccess = {
                createAndPushViewState()
                pushNavigationEvent(
                    EditTransferInitiationNavigationEvent.GoToTransferInitiationScreen(
                        transferInitiation,
                    )
                )
            },
            onError = { throwable ->
                Timber.e(throwable, "Updating transfer initiations failed")
                createAndPushViewState()
                pushActionEvent(EditTransferInitiationActionEvent.Error(throwable))
            },
        )
    }
}
