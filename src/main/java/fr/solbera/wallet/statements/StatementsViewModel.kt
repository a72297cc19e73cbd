/*
 * Loads statements from WalletStore and publishes them as view states, with loading and errors as
 * one-off action events. Opening a statement becomes a navigation event carrying its PDF URL.
 */
package fr.solbera.wallet.statements

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallet.models.Statement
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class StatementsViewModel(
        private val walletStore: WalletStore,
        private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<StatementsViewState, StatementsNavigationEvent, StatementsActionEvent>() {

    init {
        this.pushViewState(StatementsViewState.Loading)
        // Passing false sends no spinner action on the first load; the Loading view state pushed
        // above covers it instead.
        this.refreshStatements(false)
    }

    fun openStatement(statement: Statement){
        pushNavigationEvent(StatementsNavigationEvent.OpenStatement(statement.emissionDate, walletStore.getStatementPdfUrl(statement)))
    }

    /**
     * Each call subscribes anew, so overlapping calls each push their own result. On error the
     * view state is left unchanged, so after a failed first load it stays Loading.
     */
    fun refreshStatements(loading: Boolean = true) {
        if (loading) {
            pushActionEvent(StatementsActionEvent.Loading(true))
        }
        // Results are observed on the UI scheduler so every push happens there. The subscription
        // joins compositeDisposable.
        walletStore.getStatements()
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it)
                            pushActionEvent(StatementsActionEvent.Error(it))
                        },
                        onSuccess = {
                            if(it.isEmpty()) {
                                pushViewState(StatementsViewState.NoStatement)
                            } else {
                                pushViewState(StatementsViewState.Statements(it))
                            }
                            pushActionEvent(StatementsActionEvent.Loading(false))
                        },
                )
                .addTo(compositeDisposable)
    }

}
