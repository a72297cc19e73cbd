/*
 * Builds the state of the dashboards list screen. It loads the dashboards once, then, only for the
 * kinds that need them, follows the latest bank transactions and documents and fills them into the
 * matching dashboards. The filled list lives in the dashboards field, which updateDashboard later
 * edits instead of reloading. Each change is published through pushViewState, and every
 * subscription is added to compositeDisposable.
 */
package fr.solbera.dashboards.list

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.data.banks.BankStore
import fr.solbera.data.dashboards.DashboardsStore
import fr.solbera.data.dashboards.models.Dashboard
import fr.solbera.data.documents.DocumentsStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

internal class DashboardsViewModel(
    private val dashboardsStore: DashboardsStore,
    private val bankStore: BankStore,
    private val documentsStore: DocumentsStore,
) : BaseViewModel<DashboardsViewState, Unit, Unit>() {

    init {

        pushViewState(DashboardsViewState.Loading)

        // Failures of getDashboards or of the chain itself reach onError below, while Lre.Error
        // values from the two streams are turned into Error states inside the combiner.
        dashboardsStore.getDashboards()
            .flatMapObservable {

                dashboards = it

                // A refresh is requested only when at least one Transactions dashboard exists.
                // Otherwise a single empty Result is emitted, because combineLatest needs a value
                // from each source before it fires.
                val latestTransactions = if (dashboards.any { i -> i is Dashboard.Transactions }) {
                    bankStore.refreshLatestTransactions()
                    bankStore
                        .latestTransactionsStream()
                } else {
                    Observable.just(Lre.Result(emptyList()))
                }

                val latestDocuments = if (dashboards.any { i -> i is Dashboard.Documents }) {
                    documentsStore.refreshLatestDocuments()
                    documentsStore
                        .latestDocumentsStream()
                } else {
                    Observable.just(Lre.Result(emptyList()))
                }

                // Fill the transactions and documents dashboards with the latest data of both streams
                Observables.combineLatest(latestTransactions, latestDocuments) { transactions, documents ->

                    Timber.d("Successfully retrieved dashboards")

                    // Loading takes priority over errors: transactions Error with documents
                    // Loading shows Loading. When both streams fail, the transactions error is the
                    // one reported.
                    if (transactions is Lre.Loading || documents is Lre.Loading) {
                        pushViewState(DashboardsViewState.Loading)
                    } else if (transactions is Lre.Result && documents is Lre.Result) {
                        // Every emission rebuilds the stored list from the previous one, so newer
                        // results replace older ones on the same dashboards.
                        dashboards = dashboards
                            .map { i -> if (i is Dashboard.Transactions) i.copy(transactions = transactions.result) else i }
                            .map { i -> if (i is Dashboard.Documents) i.copy(documents = documents.result) else i }
                        createAndPushViewState()
                    } else if (transactions is Lre.Error) {
                        pushViewState(DashboardsViewState.Error(transactions.throwable))
                    } else if (documents is Lre.Error) {
                        pushViewState(DashboardsViewState.Error(documents.throwable))
                    }
                }

            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve dashboards")
                    pushViewState(DashboardsViewState.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Assigned when the dashboards arrive, then read and replaced by createAndPushViewState and
     * updateDashboard.
     */
    private lateinit var dashboards: List<Dashboard>

    /**
     * An empty list maps to NoDashboard rather than to an empty Dashboards state.
     */
    private fun createAndPushViewState() {
        pushViewState(
            if (dashboards.isEmpty()) DashboardsViewState.NoDashboard
            else DashboardsViewState.Dashboards(dashboards)
        )
    }

    /**
     * Saves the dashboard through the store. On success, it puts the returned value in place of
     * every stored entry with the same getParentId, and the other entries keep their filled data.
     */
    fun updateDashboard(dashboard: Dashboard) {
        dashboardsStore.updateDashboard(dashboard)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to update dashboard")
                    pushViewState(DashboardsViewState.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully updated dashboard")
                    dashboards = dashboards.map { i ->
                        if (i.getParentId() == it.getParentId()) it else i
                    }
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }
}
