/*
 * Drives the card-opposition screen. The initial state records whether the account has a security
 * code. `opposeCard()` then loads the wallet cards once, notes whether any card is flagged as
 * ordered, and runs the opposition request alongside a current-user lookup. It pushes loading,
 * success or error state on the UI scheduler. Every state change goes through `setViewState`, so
 * later `copy()` calls build on the latest value, and each subscription is added to
 * `compositeDisposable`.
 */
package fr.solbera.wallet.oppose

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.wallet.WalletStore
import io.reactivex.Completable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class OpposeCardViewModel constructor(
    private val userStore: UserStore,
    private val walletStore: WalletStore,
    accountRepository: AccountRepository,
    private val walletCardId: Long,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<OpposeCardViewState, DefaultNavigationEvent, OpposeCardActionEvent>() {

    private lateinit var viewState: OpposeCardViewState
    /**
     * Written inside the stream and read in `onComplete`; it stays false if the card list never
     * loads.
     */
    private var isRenewedCardOrdered: Boolean = false

    init {
        // Security counts as enabled exactly when `securityCode` is non-null.
        viewState = OpposeCardViewState(
            hasEnabledSecurity = accountRepository.securityCode != null,
        )
        pushViewState(viewState)
    }

    /**
     * Stores the state before pushing it, so the stored and displayed states never diverge.
     */
    private fun setViewState(viewState: OpposeCardViewState) {
        this.viewState = viewState
        pushViewState(viewState)
    }

    /**
     * On failure, loading is cleared and an `OpposeCardError` action carrying the throwable is
     * emitted. On success, the card is marked opposed and the ordered flag is copied in.
     */
    fun opposeCard() {
        walletStore
            .getWalletCardsOnce()
            .doOnSubscribe {
                Timber.d("Oppose card")
                // Loading appears at subscription time, before the card list is fetched.
                setViewState(viewState.copy(showLoading = true))
            }
            .flatMapCompletable { walletCardEnvelopes ->
                isRenewedCardOrdered = walletCardEnvelopes.any { walletCardEnvelope ->
                    walletCardEnvelope.walletCard?.isOrdered == true
                }

                // Both Singles must succeed; an error from either reaches `onError`. Their results
                // are discarded in favour of plain completion.
                Singles.zip(
                    walletStore.opposeCard(walletCardId),
                    userStore.observeCurrentUser(),
                ).flatMapCompletable {
                    Completable.complete()
                }
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(onError = {
                Timber.e(it, "Failed to oppose card")
                setViewState(viewState.copy(showLoading = false))
                pushActionEvent(OpposeCardActionEvent.OpposeCardError(it))
            }, onComplete = {
                Timber.d("Successfully opposed card")
                setViewState(
                    viewState.copy(
                        isCardOpposed = true,
                        showLoading = false,
                        isRenewedCardOrdered = isRenewedCardOrdered,
                    ),
                )
            }).addTo(compositeDisposable)
    }
}
