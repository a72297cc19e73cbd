/*
 * Edits a quotation search request and turns customer loading results into screen states. On the
 * main thread, each customer result (or a reload holding earlier customers) is stored and rendered
 * as filters, while a first load or an error pushes Loading or Error instead. Selection callbacks
 * rebuild the request with copy, and the screen ends with a CloseScreen event carrying either the
 * edited request or the starting one.
 */
package fr.solbera.invoices.quotations.filters

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.Lre
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.quotations.models.QuotationSearchRequest
import fr.solbera.data.quotations.models.QuotationStatus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import java.util.Date

class QuotationFiltersViewModel(
    customersStore: CustomersStore,
    private val initialSearchRequest: QuotationSearchRequest
) : BaseViewModel<QuotationFiltersViewState, QuotationFiltersNavigationEvent, Unit>() {

    /**
     * Working copy that the selection callbacks replace; it starts as the request the screen
     * opened with.
     */
    private var searchRequest = initialSearchRequest

    private var customersFilters: List<CustomerList> = emptyList()
    /**
     * Every status is offered, and nothing in this class reassigns this list.
     */
    private var statusFilters: List<QuotationStatus> = QuotationStatus.entries

    init {
        // observeOn moves delivery to the Android main thread before any view state is pushed.
        customersStore.observeCustomersSortedAlphabetically().observeOn(AndroidSchedulers.mainThread()).subscribeBy { lre ->
            when (lre) {
                is Lre.Result -> {
                    customersFilters = lre.result
                    pushFiltersViewState()
                }
                is Lre.Loading -> {
                    // A reload that still holds earlier customers keeps showing the filters
                    when (val previousResult = lre.previousResult) {
                        null -> pushViewState(QuotationFiltersViewState.Loading)
                        else -> {
                            customersFilters = previousResult
                            pushFiltersViewState()
                        }
                    }
                }
                is Lre.Error -> {
                    // customersFilters keeps its last value, so a later Result, or a Loading with
                    // earlier data, brings the filters view back.
                    pushViewState(QuotationFiltersViewState.Error(lre.throwable))
                }
            }
        }.addTo(compositeDisposable)
    }

    fun applyFilters() {
        // Sends the edited request, including selections that were never rendered.
        pushNavigationEvent(QuotationFiltersNavigationEvent.CloseScreen(searchRequest))
    }

    fun closeScreen() {
        // Drops every edit, so the caller gets back the request the screen was opened with.
        pushNavigationEvent(QuotationFiltersNavigationEvent.CloseScreen(initialSearchRequest))
    }

    fun onAmountMaxFilterSelected(filterSelected: BigDecimal?) {
        // The amount, customer and status setters only update the request and push no view state,
        // so the screen shows them only after a later render.
        searchRequest = searchRequest.copy(amountMax = filterSelected)
    }

    fun onAmountMinFilterSelected(filterSelected: BigDecimal?) {
        searchRequest = searchRequest.copy(amountMin = filterSelected)
    }

    fun onCustomersFiltersSelected(filtersSelected: List<CustomerList>?) {
        searchRequest = searchRequest.copy(customers = filtersSelected)
    }

    fun onEmissionDateRangeFilterSelected(selectedDateMin: Date?, selectedDateMax: Date?) {
        searchRequest = searchRequest.copy(emissionDateMin = selectedDateMin, emissionDateMax = selectedDateMax)
        // Re-renders so the new date range appears in the Filters state.
        pushFiltersViewState()
    }

    fun onStatusFiltersSelected(filtersSelected: List<QuotationStatus>?) {
        searchRequest = searchRequest.copy(status = filtersSelected)
    }

    fun pushFiltersViewState() {
        // Combines the current request with the latest customer list and all statuses.
        pushViewState(QuotationFiltersViewState.Filters(searchRequest, customersFilters, statusFilters))
    }

    fun resetFilters() {
        // Clears only the six filter fields; copy keeps every other field, so a request with
        // amountMin 100 comes back with amountMin null and its unlisted fields unchanged.
        searchRequest = searchRequest.copy(
            customers = null,
            status = null,
            emissionDateMin = null,
            emissionDateMax = null,
            amountMin = null,
            amountMax = null
        )
        pushFiltersViewState()
    }
}
