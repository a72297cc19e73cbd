/*
 * Holds the beneficiary screen state: on creation it pushes Loading, listens to the store's
 * beneficiary stream, then asks the store to refresh. Store results and debounced search queries
 * both end in createAndPushViewState, which combines the last kept list with the current query.
 * Both streams are observed on the main thread, where they read and write these fields.
 */
package fr.solbera.wallettransfer.beneficiaries.list

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.wallettransfer.WalletTransferStore
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BeneficiariesViewModel(walletTransferStore: WalletTransferStore) :
    BaseViewModel<BeneficiariesViewState, Unit, Unit>() {

    private var beneficiaries: List<WalletBeneficiary> = emptyList()

    var searchQuery: String = ""
        private set
    var isInSearchMode: Boolean = false
    val searchQuerySubject: PublishSubject<String> = PublishSubject.create()

    init {
        pushViewState(BeneficiariesViewState.Loading)

        walletTransferStore
            .observeBeneficiaries()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    pushViewState(BeneficiariesViewState.Error(it))
                },
                onNext = { lre ->
                    when (lre) {
                        is Lre.Loading -> pushViewState(BeneficiariesViewState.Loading)
                        is Lre.Result -> {
                            // Beneficiaries whose treezorBeneficiaryId is null are dropped before
                            // any state is built, so they never appear and don't count toward
                            // NoBeneficiaries.
                            beneficiaries = lre.result.filter { it.treezorBeneficiaryId != null }
                            createAndPushViewState()
                        }
                        is Lre.Error -> pushViewState(BeneficiariesViewState.Error(lre.throwable))
                    }.exhaustive
                }
            )
            .addTo(compositeDisposable)

        // A query applies only after 500 ms without a newer one, and a repeat of the last applied
        // query is dropped.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                searchQuery = it
                createAndPushViewState()
            }
            .addTo(compositeDisposable)

        // Called after both subscriptions are set up, so a refresh result finds the observers
        // already in place.
        walletTransferStore.refreshBeneficiaries()
    }

    private fun createAndPushViewState() {
        pushViewState(
            when {
                // Branch order matters: with beneficiaries "Alice" and "Bob", query "al" gives
                // Beneficiaries([Alice]), "zz" gives NoSearchResult, and a blank query such as "
                // " shows the full list, or NoBeneficiaries if that list is empty.
                searchQuery.isNotBlank() && beneficiaries.filter { it.name.contains(
                    searchQuery,
                    ignoreCase = true
                ) }.isEmpty() -> {
                    BeneficiariesViewState.NoSearchResult
                }
                searchQuery.isNotBlank() -> {
                    BeneficiariesViewState.Beneficiaries(
                        beneficiaries.filter {
                            it.name.contains(
                                searchQuery,
                                ignoreCase = true
                            )
                        }
                    )
                }
                beneficiaries.isNotEmpty() -> BeneficiariesViewState.Beneficiaries(beneficiaries)
                else -> BeneficiariesViewState.NoBeneficiaries
            }
        )
    }

    fun quitSearchMode() {
        Timber.d("Quit search mode")
        // The empty query goes through the debounce, so the full list returns about 500 ms later,
        // or not at all if the last applied query was already empty.
        searchQuerySubject.onNext("")
        isInSearchMode = false
    }
}
