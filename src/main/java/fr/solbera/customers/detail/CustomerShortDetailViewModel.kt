/*
 * Loads one customer by id as soon as it is constructed and turns the outcome into view states for
 * the fragment.
 */
package fr.solbera.customers.detail

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.customers.CustomersStore
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CustomerShortDetailViewModel(
    private val customerId: Long,
    private val customersStore: CustomersStore,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<CustomerShortDetailViewState, Unit, Unit>() {
    /**
     * Runs at construction, so the fragment never has to start the load itself.
     */
    init {
        loadCustomerDetails()
    }

    /**
     * Loading is pushed when the subscription starts, before any result. observeOn delivers the
     * success or error on the UI scheduler, and addTo ties the subscription to
     * compositeDisposable.
     */
    private fun loadCustomerDetails() {
        customersStore.getCustomer(customerId)
            .doOnSubscribe { pushViewState(CustomerShortDetailViewState.Loading) }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Get customer details for user failed")
                    pushViewState(CustomerShortDetailViewState.Error(it))
                },
                onSuccess = {
                    pushViewState(CustomerShortDetailViewState.ShortDetail(it))
                }
            ).addTo(compositeDisposable)
    }
}
