/*
 * Turns the user store's short-company stream into picker view states and typed search text into
 * store refreshes. Init pushes Loading and then maps each stream item: Loading and Error become
 * the matching states, and a Result becomes a picker list without the user's active company.
 * Search queries are debounced, deduplicated and moved to the main thread before asking the store
 * to refresh. When the view model is cleared after a non-blank search, it asks for one more
 * refresh with no query.
 */
package fr.solbera.settings.companypicker

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.utils.Lre

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class CompanyPickerViewModel(
    private val userStore: UserStore
) : BaseViewModel<CompanyPickerViewState, Unit, Unit>() {

    /**
     * Last query that got through the debounce; onCleared reads it to decide whether an unfiltered
     * refresh is needed.
     */
    private var searchQuery: String = ""

    /** Feeds the search queries to perform on the Company Picker screen. */
    val searchQuerySubject: PublishSubject<String> = PublishSubject.create<String>()

    init {
        // Pushed before subscribing so the screen shows loading until the stream emits its first
        // item.
        this.pushViewState(CompanyPickerViewState.Loading)
        this.userStore.companiesShortStream()
            .subscribeBy(
                onError = {
                    this.pushViewState(CompanyPickerViewState.Error)
                },
                onNext = { lreCompanies ->
                    val viewState = when (lreCompanies) {
                        is Lre.Loading -> {
                            CompanyPickerViewState.Loading
                        }
                        is Lre.Result -> {
                            val companies = lreCompanies.result
                            // The active company id is read again for each result, so a later
                            // change of active company applies to the next emission.
                            val otherCompanies = companies.filter { otherCompany ->
                                otherCompany.id != this.userStore.user!!.activeCompanyId
                            }
                            CompanyPickerViewState.CompanyPicker(otherCompanies)
                        }
                        is Lre.Error -> {
                            CompanyPickerViewState.Error
                        }
                    }
                    this.pushViewState(viewState)
                }
            )
            .addTo(this.compositeDisposable)

        // Typing "a", "ab", "abc" within one second refreshes once with "abc"; pausing twice on
        // the same text does not refresh again.
        this.searchQuerySubject
            .debounce(1000, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { query ->
                this.searchQuery = query
                if (query.isBlank()) {
                    this.userStore.refreshCompaniesShort()
                } else {
                    this.userStore.refreshCompaniesShort(query, false, IntRange(0, 4))
                }
            }
            .addTo(this.compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Skipped when no search ran or the last query was blank, since that case already
        // refreshed without a query.
        if (searchQuery.isNotBlank()) {
            this.userStore.refreshCompaniesShort()
        }
    }
}
