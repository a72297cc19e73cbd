/*
 * Drives a company search picker. It first loads legal-form categories and countries, then runs
 * debounced searches in the Pappers store with them and turns the companies found into picker
 * items. All output goes through pushViewState and pushLoadingState. Searches read
 * legalFormCategories and countries, which are only assigned once both load streams have emitted.
 */
package fr.solbera.picker.papperscompany

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.pappers.PappersStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class PappersCompanyPickerViewModel(
    private val initialSearch: String?,
    userStore: UserStore,
    invoiceGlobalStore: InvoiceGlobalStore,
    private val pappersStore: PappersStore,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<PappersCompanyPickerViewState, Unit, Unit>() {

    /**
     * Latest text given to onSearchChange; search results are dropped while it is blank.
     */
    private var search: String? = null
    private lateinit var legalFormCategories: Map<String, String>
    private lateinit var countries: List<Country>
    /**
     * Null means there is no result to show, which yields null items rather than the empty-state
     * item.
     */
    private var companies: List<Company>? = null

    private val searchQuerySubject = PublishSubject.create<String>()

    init {
        pushLoadingState(true)

        val categoriesStream = userStore.getLegalFormCategories().toObservable()
        // Loading values are skipped, so the combiner only sees an error or a result.
        val countriesStream = invoiceGlobalStore.countriesStream().filter { it !is Lre.Loading<*> }

        Observable.combineLatest(categoriesStream, countriesStream, { categories, countries ->
            legalFormCategories = categories
            // Throwing here ends this subscription and reaches onError, which shows the Error
            // state.
            if (countries is Lre.Error<*>) throw countries.throwable
            if (countries is Lre.Result<*>) {
                this.countries = countries.result as List<Country>
            }
            // onSearchChange returns Unit, so the run block only executes when there is no initial
            // search.
            initialSearch?.let { onSearchChange(it) } ?: run {
                pushLoadingState(false)
                createAndPushViewState()
            }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                pushLoadingState(false)
                pushViewState(PappersCompanyPickerViewState.Error(it))
            })
            .addTo(compositeDisposable)

        // Only a query left unchanged for 500 ms is searched, and a query equal to the previous
        // searched one is dropped while its results are still shown (a cleared field drops them).
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged { previous, next -> previous == next && companies != null }
            .doOnNext {
                pushLoadingState(true)
            }
            .switchMapSingle { search -> pappersStore.searchCompanies(search, legalFormCategories, countries) }
            .observeOn(schedulerProvider.ui())
            .doOnError {
                // Errors are reported here because retry below resubscribes, which keeps the
                // pipeline alive for later queries.
                pushLoadingState(false)
                pushViewState(PappersCompanyPickerViewState.Error(it))
            }
            .retry()
            .subscribeBy(
                onError = {
                    pushLoadingState(false)
                    pushViewState(PappersCompanyPickerViewState.Error(it))
                },
                onNext = {
                    pushLoadingState(false)
                    if (!search.isNullOrBlank()) {
                        // The field may have been cleared while the request ran; the results are
                        // then discarded so the cleared state stays shown.
                        companies = it
                        createAndPushViewState()
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    private fun createAndPushViewState() {
        // Example: 35 companies give TooManyResult plus the first 20 items, 21 entries in all;
        // zero companies give a single EmptyState.
        var items: List<PappersCompanyItemToPick>? = companies?.map { PappersCompanyItemToPick.Item(it) }

        // Too many results: keep only the first ones, preceded by a warning item
        items =
            if ((items?.size ?: 0) > MAX_RESULTS_COUNT) listOf(PappersCompanyItemToPick.TooManyResult) + items!!.take(
                MAX_RESULTS_COUNT
            ) else items

        // A null list, seen before any search or after clearing, stays null rather than becoming
        // EmptyState.
        items = if (items?.isEmpty() == true) listOf(PappersCompanyItemToPick.EmptyState) else items

        pushViewState(
            PappersCompanyPickerViewState.PappersCompanyPicker(
                search,
                items
            )
        )
    }

    fun onSearchChange(search: String) {
        this.search = search

        // A blank query clears the results at once, skipping the debounce and making no request.
        if (search.isBlank()) {
            companies = null
            pushLoadingState(false)
            createAndPushViewState()
        } else {
            searchQuerySubject.onNext(search)
        }
    }

    companion object {
        private const val MAX_RESULTS_COUNT = 20
    }
}
