/*
 * Keeps the invoice filter screen's state. It starts from initialSearchRequest and edits a working
 * copy through the on*Selected methods. The customer list is loaded by a subscription in init,
 * which drives the Loading, Error and Filters view states. A Filters state combines the working
 * request with the loaded customers, every status and the bank-access permission. applyFilters
 * closes the screen with the edited request, while closeScreen returns the initial request and
 * drops the edits. Only the date-range setter, resetFilters and customer updates push a new view
 * state; the other setters change the request silently.
 */
package fr.solbera.invoices.invoices.filters

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.invoices.models.InvoiceFilterAmountType
import fr.solbera.data.invoices.models.InvoiceFilterMatchType
import fr.solbera.data.invoices.models.InvoiceFilterStatus
import fr.solbera.data.invoices.models.InvoiceSearchRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.math.BigDecimal
import java.util.Date

class InvoiceFiltersViewModel(
    customersStore: CustomersStore,
    private val userStore: UserStore,
    private val initialSearchRequest: InvoiceSearchRequest
) : BaseViewModel<InvoiceFiltersViewState, InvoiceFiltersNavigationEvent, Unit>() {

    /**
     * Replaced through copy on every change; initialSearchRequest itself is kept so closeScreen
     * can return it unchanged.
     */
    private var searchRequest = initialSearchRequest

    private var customersFilters = listOf<CustomerList>()
    /**
     * Always every InvoiceFilterStatus entry; nothing here reassigns it.
     */
    private var statusFilters: List<InvoiceFilterStatus> = InvoiceFilterStatus.entries

    init {
        // The subscription is added to compositeDisposable so it is disposed with the view model;
        // results are handled on the main thread.
        customersStore.observeCustomersSortedAlphabetically()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { lre ->
                    when (lre) {
                        is Lre.Error -> pushViewState(InvoiceFiltersViewState.Error(lre.throwable))
                        is Lre.Loading -> {
                            // While loading again, the previous list stays on screen as Filters.
                            // The Loading state appears only when no list has arrived yet.
                            lre.previousResult?.let {
                                customersFilters = it
                                pushFiltersViewState()
                            } ?: pushViewState(InvoiceFiltersViewState.Loading)
                        }
                        is Lre.Result -> {
                            customersFilters = lre.result
                            pushFiltersViewState()
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    fun applyFilters() {
        // Returns the working request with every edit made so far.
        pushNavigationEvent(InvoiceFiltersNavigationEvent.CloseScreen(searchRequest))
    }

    fun closeScreen() {
        // Drops the edits and hands back the request the screen was opened with.
        pushNavigationEvent(InvoiceFiltersNavigationEvent.CloseScreen(initialSearchRequest))
    }

    fun onAmountMaxFilterSelected(filterSelected: BigDecimal?) {
        // Like the other setters except the date range, it does not push a view state, so the
        // screen is not redrawn.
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
        // Unlike the other setters, it pushes a new state, so the screen redraws with the chosen
        // range.
        pushFiltersViewState()
    }

    fun onMatchFilterSelected(filterSelected: InvoiceFilterMatchType) {
        searchRequest = searchRequest.copy(matchType = filterSelected)
    }

    fun onStatusFiltersSelected(filtersSelected: List<InvoiceFilterStatus>?) {
        searchRequest = searchRequest.copy(status = filtersSelected)
    }

    fun onTypeFilterSelected(filterSelected: InvoiceFilterAmountType) {
        searchRequest = searchRequest.copy(amountType = filterSelected)
    }

    /**
     * Public, and called whenever the customer list arrives. hasBankAccess() sets whether the
     * match-type filter is visible.
     */
    fun pushFiltersViewState() {
        pushViewState(
            InvoiceFiltersViewState.Filters(
                searchRequest,
                customersFilters,
                statusFilters,
                userStore.featuresPermissions.hasBankAccess()
            )
        )
    }

    fun resetFilters() {
        // Clears only the filter fields. For example, status goes to null and amountType to ALL,
        // while any other field of the request keeps its value.
        searchRequest = searchRequest.copy(
            customers = null,
            status = null,
            amountType = InvoiceFilterAmountType.ALL,
            matchType = InvoiceFilterMatchType.ALL,
            emissionDateMin = null,
            emissionDateMax = null,
            amountMin = null,
            amountMax = null
        )

        pushFiltersViewState()
    }
}
