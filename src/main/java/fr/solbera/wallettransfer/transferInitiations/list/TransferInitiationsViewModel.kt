package fr.solbera.wallettransfer.transferInitiations.list

import fr.solbera.core.BaseViewModel
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.TransferInitiationItem
import fr.solbera.domain.transferinitiations.services.ConfirmTransferInitiationUseCase
import fr.solbera.domain.transferinitiations.services.DeleteTransferInitiationUseCase
import fr.solbera.domain.transferinitiations.services.GetTransferInitiationsUseCase
import fr.solbera.wallettransfer.transferInitiations.list.models.TransferInitiationsView
import fr.solbera.wallettransfer.transferInitiations.utils.ToggleTransferInitiationConfirmationUtils
import timber.log.Timber
import java.math.BigDecimal

class TransferInitiationsViewModel(
    walletTransferStore: WalletTransferStore,
    private val amountFormatter: AmountFormatter,
    private val accountRepository: AccountRepository
) : BaseViewModel<TransferInitiationsViewState, TransferInitiationsNavigationEvent, TransferInitiationsActionEvent>() {

    private val getTransferInitiationsUseCase =
        GetTransferInitiationsUseCase(walletTransferStore, appSharedPreferences)
    private val deleteTransferInitiationsUseCase = DeleteTransferInitiationUseCase(walletTransferStore)
    private val confirmTransferInitiationsUseCase = ConfirmTransferInitiationUseCase(walletTransferStore)
    private val toggleTransferInitiationConfirmationUtils = ToggleTransferInitiationConfirmationUtils()

    /**
     * Assigned only by a successful fetch or a completed action. Any call that reads it before the
     * first fetch succeeds throws, because it is lateinit.
     */
    private lateinit var transferInitiations: List<TransferInitiationItem>

    init {
        refreshTransferInitiations()
    }

    private fun createAndPushViewState() {
        // Loading is cleared before every content state, so each success path ends the spinner
        // here.
        pushLoadingState(loadingState = false)
        val selectedCount: Int = transferInitiations.count { it.isToBeConfirmed }
        // Adds the amounts of the selected items, starting from zero, so an empty selection gives
        // 0. For example, 12.50 + 7.50 formats as the balance 20.00.
        val amount = transferInitiations.filter { it.isToBeConfirmed }.fold(BigDecimal.valueOf(0L)) { total, element ->
            val transferAmount = element.transferInitiation.amount
            total + transferAmount
        }.let {
            amountFormatter.formatBalanceAndCurrency(it)
        }
        // True as soon as at least one item is selected.
        val showSelectAll = transferInitiations.any { it.isToBeConfirmed }
        val transferInitiationsView = TransferInitiationsView(
            transferInitiations = transferInitiations,
            totalSelected = selectedCount,
            totalAmount = amount,
            isFooterVisible = showSelectAll,
        )
        // Security counts as enabled whenever a security code is stored, whatever its value.
        val hasEnabledSecurity = accountRepository.securityCode != null
        pushViewState(TransferInitiationsViewState.TransferInitiations(transferInitiationsView, hasEnabledSecurity))
    }

    fun confirmTransferInitiations() {
        pushLoadingState(loadingState = true)
        execute(
            {
                // Only the selected items are sent. Unselected ones stay pending.
                confirmTransferInitiationsUseCase(transferInitiations.filter { it.isToBeConfirmed })
            },
            {
                // The confirmed items are dropped locally instead of refetched. The remaining list
                // keeps its selection flags.
                transferInitiations =
                    transferInitiations.filterNot { it.isToBeConfirmed }
                createAndPushViewState()
                // With nothing left to show, the screen closes and reports that a confirmation
                // happened.
                if (transferInitiations.isEmpty()) {
                    pushNavigationEvent(
                        TransferInitiationsNavigationEvent.GoToMainScreen(
                            isFromTransferConfirmation = true,
                        ),
                    )
                } else {
                    pushActionEvent(
                        TransferInitiationsActionEvent.ShowSnackBackConfirmationSuccess,
                    )
                }
            },
            {
                // On failure the list is left untouched, so the same selection can be retried.
                Timber.e(it, "Confirming transfer initiations failed")
                pushLoadingState(loadingState = false)
                pushActionEvent(TransferInitiationsActionEvent.Error(it))
            },
        )
    }

    fun deleteTransferInitiation(transferInitiationId: Long) {
        pushLoadingState(loadingState = true)
        execute(
            {
                deleteTransferInitiationsUseCase(transferInitiationId)
            },
            {
                // If no item has this id, the list stays the same and the snackbar still shows.
                transferInitiations = transferInitiations.filterNot { it.transferInitiation.id == transferInitiationId }
                createAndPushViewState()
                if (transferInitiations.isEmpty()) {
                    pushNavigationEvent(
                        TransferInitiationsNavigationEvent.GoToMainScreen(
                            isFromTransferConfirmation = false,
                        ),
                    )
                } else {
                    pushActionEvent(
                        TransferInitiationsActionEvent.ShowSnackBackTransferDeleted,
                    )
                }
            },
            {
                Timber.e(it, "Deleting transfer initiation failed")
                pushLoadingState(loadingState = false)
                pushActionEvent(TransferInitiationsActionEvent.Error(it))
            }
        )
    }

    fun goToTransferDetails(transferInitiationItem: TransferInitiationItem) {
        // High-amount items never open the details screen. A dialog is shown instead.
        if (transferInitiationItem.isHighAmount) {
            pushActionEvent(TransferInitiationsActionEvent.ShowDialog)
        } else {
            pushNavigationEvent(
                TransferInitiationsNavigationEvent.GoToTransferDetailsScreen(
                    transferInitiationItem.transferInitiation
                ),
            )
        }
    }

    fun refreshTransferInitiations() {
        pushLoadingState(loadingState = true)
        execute(
            {
                getTransferInitiationsUseCase()
            },
            {
                transferInitiations = it
                createAndPushViewState()
            },
            {
                pushLoadingState(loadingState = false)
                Timber.e(it, "Fetching transfer initiations failed")
                pushActionEvent(TransferInitiationsActionEvent.Error(it))
            }
        )
    }

    fun toggledTransferInitiationConfirmation(
        transferInitiationItem: TransferInitiationItem,
        isToBeConfirmed: Boolean,
    ) {
        // The utility either refuses the toggle with a dialog, leaving the list unchanged, or
        // returns the whole replacement list.
        when (val result = toggleTransferInitiationConfirmationUtils(
            transferInitiationItem,
            isToBeConfirmed,
            transferInitiations,
        )) {
            is ToggleTransferInitiationConfirmationUtils.ToggleTransferInitiationConfirmationResult.ShowDialog -> {
                pushActionEvent(TransferInitiationsActionEvent.ShowDialog)
            }
            is ToggleTransferInitiationConfirmationUtils.ToggleTransferInitiationConfirmationResult.UpdatedList -> {
                transferInitiations = result.updatedTransferInitiations
                createAndPushViewState()
            }
        }
    }
}
