/*
 * Turns search text pushed into searchQuerySubject into picker view states, asking the store for
 * customers within the range 0 to 4. Input is debounced by 500 ms and repeated queries are
 * dropped, and switchMapSingle drops a pending lookup when a newer query arrives. An empty query
 * lists customers by last usage date, and any other query lists them by name.
 */
package fr.solbera.customers.picker

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.CustomerList
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class CustomerPickerViewModel(
    private val customersStore: CustomersStore,
    customerPickerOrigin: CustomerPickerOrigin,
    schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<CustomerPickerViewState, Unit, Unit>() {
    companion object {
        private val CUSTOMER_PICKER_RESULTS_RANGE = IntRange(0, 4)
    }

    val searchQuerySubject: PublishSubject<String> = PublishSubject.create()
    init {
        pushViewState(CustomerPickerViewState.Loading)

        // Nothing loads until a value reaches the subject, so the initial Loading state stays
        // until the view sends a query. After an error, doOnError shows it and retry resubscribes,
        // so the next query still works.
        searchQuerySubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMapSingle { query ->
                pushViewState(CustomerPickerViewState.Loading)
                if (query.isEmpty()) {
                    customersStore.getCustomersSortedByLastUsageDate(CUSTOMER_PICKER_RESULTS_RANGE).map { Pair(query, it) }
                } else {
                    customersStore.getCustomersSortedByName(query, CUSTOMER_PICKER_RESULTS_RANGE).map { Pair(query, it) }
                }
            }
            .observeOn(schedulerProvider.ui())
            .doOnError { pushViewState(CustomerPickerViewState.Error(it)) }
            .retry()
            .subscribeBy(
                onNext = { (query: String, customers: List<CustomerList>) ->
                    if (query.isEmpty() && customers.isEmpty() && customerPickerOrigin == CustomerPickerOrigin.INVOICE_QUOTATION) {
                        // Only an INVOICE_QUOTATION picker with an empty query and no customers
                        // shows this empty state; a TRAVEL picker always gets a list that ends
                        // with the add entry.
                        pushViewState(CustomerPickerViewState.NoCustomer)
                    } else {
                        val items = mutableListOf<CustomerPickerItem>()
                        items.addAll(customers.map { CustomerPickerItem.Customer(it) })
                        // A whitespace-only query such as " " is searched by name but gets no
                        // no-result row, because it is blank.
                        if (query.isNotBlank() && customers.isEmpty()) {
                            items.add(CustomerPickerItem.NoCustomer)
                        }
                        // The add entry is always last and carries the raw query.
                        items.add(CustomerPickerItem.AddCustomer(query))
                        pushViewState(CustomerPickerViewState.Customers(items))
                    }
                },
                onError = {
                    pushViewState(CustomerPickerViewState.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }
}
