/*
 * Turns the store's stream of Lre loading, result and error values for scheduled transfers into
 * view states for the screen. init subscribes once on the UI scheduler, keeps the subscription in
 * compositeDisposable, and then calls for the first refresh. The last list received and an
 * isRefreshing flag are state shared between the stream handler and refreshScheduledTransfers: the
 * flag blocks further refreshes until a Result or Error arrives.
 */
package fr.solbera.wallettransfer.scheduledtransfers

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.transfer.common.ScheduledTransfer
import fr.solbera.data.transfer.common.WalletTransferBankAccount
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ScheduledTransfersViewModel(
    private val walletTransferStore: WalletTransferStore,
    walletStore: WalletStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ScheduledTransfersViewState, Unit, Unit>() {

    /**
     * Holds the list from the last Result, so it can be shown again while a later load is in
     * progress; it starts empty.
     */
    private var scheduledTransfers = listOf<ScheduledTransfer>()
    /**
     * Read once at construction; it is null when the wallet has no bank account or that account
     * has no IBAN.
     */
    private val walletBankAccountIban: String? = walletStore.wallet.bankAccountWallet?.iban
    /**
     * Starts true because init already requests a refresh, so a refresh call before the first
     * Result or Error does nothing.
     */
    private var isRefreshing = true

    init {
        // onError handles the stream itself failing, which ends the subscription; this is separate
        // from the Lre.Error values delivered through onNext.
        walletTransferStore.scheduledTransfersStream()
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = { e ->
                    Timber.e(
                        e,
                        "Fatal error while observing scheduled transfers"
                    )
                    pushViewState(ScheduledTransfersViewState.Error(e))
                },
                onNext = { lre ->
                    Timber.d("Received scheduled transfers lre of type ${lre::class.java.simpleName}")
                    when {
                        // A first load with nothing cached, such as the load started in init,
                        // shows the full loading state.
                        lre is Lre.Loading && lre.previousResult == null -> {
                            pushViewState(ScheduledTransfersViewState.Loading)
                        }
                        // A reload after earlier data keeps the cached field on screen, not
                        // lre.previousResult, together with the current flag; for example, after a
                        // swipe it shows the old list with the spinner on.
                        lre is Lre.Loading -> {
                            pushViewState(
                                ScheduledTransfersViewState.ScheduledTransfers(
                                    scheduledTransfers,
                                    isRefreshing
                                )
                            )
                        }
                        lre is Lre.Result -> {
                            // Cleared before any state is built, so the state pushed below already
                            // stops the spinner.
                            isRefreshing = false
                            // Each transfer is shown with the wallet's own IBAN as its bank account
                            val res = lre.result.map { scheduledTransfer ->
                                scheduledTransfer.copy(
                                    childSenderBankAccount = WalletTransferBankAccount(
                                        iban = walletBankAccountIban
                                    )
                                )
                            }
                            scheduledTransfers = res

                            // An empty result gives NoScheduledTransfer; for example, three
                            // transfers give a list state with three rows and isRefreshing false.
                            pushViewState(
                                if (res.isEmpty()) {
                                    ScheduledTransfersViewState.NoScheduledTransfer
                                } else {
                                    ScheduledTransfersViewState.ScheduledTransfers(
                                        scheduledTransfers,
                                        isRefreshing
                                    )
                                }
                            )
                        }
                        lre is Lre.Error -> {
                            // The cached list is kept, but the Error state replaces it on screen.
                            isRefreshing = false
                            pushViewState(ScheduledTransfersViewState.Error(lre.throwable))
                        }
                    }
                }
            )
            .addTo(compositeDisposable)

        walletTransferStore.refreshScheduledTransfers()
    }

    fun refreshScheduledTransfers() {
        // Repeated swipes while a load is running are ignored until a Result or Error clears the
        // flag.
        if (isRefreshing) {
            return
        }

        isRefreshing = true
        walletTransferStore.refreshScheduledTransfers()
    }

}
