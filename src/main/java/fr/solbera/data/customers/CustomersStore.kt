/*
 * Wraps a company-scoped CustomersService in Rx streams for creating, reading, updating and paging
 * customers. Successful creates and updates call refreshCustomers, which emits a tick to refresh
 * subscribers and invalidates the current source of each search factory still reachable. Search
 * factories are held only through weak references, so this store does not keep them alive, and
 * dead entries are pruned whenever a new factory is made. The alphabetical list is cached in a
 * BehaviorSubject filled by refreshCustomersSortedAlphabetically, whose subscription is tied to
 * compositeDisposable. The two nested sources turn service responses into RangedList pages.
 */
package fr.solbera.data.customers

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.customers.models.CustomerList
import fr.solbera.data.customers.models.CustomerSearchRequest
import fr.solbera.data.customers.models.CustomerTimelineDocument
import fr.solbera.data.customers.network.CustomersService
import fr.solbera.data.invoices.models.Invoice
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import retrofit2.Retrofit
import timber.log.Timber
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class CustomersStore(
        retrofit: Retrofit,
        companyId: Long
) : CompanyBaseStore<CustomersService>(companyId) {

    /**
     * Set to the customer returned by the latest successful createCustomer; null until one
     * succeeds.
     */
    private var lastCreatedCustomer: Customer? = null

    override val service: CustomersService = retrofit.create(CustomersService::class.java)

    /**
     * Replays the latest Lre to each new subscriber; it stays empty until the first
     * refreshCustomersSortedAlphabetically call completes.
     */
    private val customersSortedAlphabeticallySubject = BehaviorSubject.create<Lre<List<CustomerList>>>()

    /**
     * Every read or change of this list is done while synchronized on the list itself.
     */
    private val weakCustomerSearchDataSources =
        mutableListOf<WeakReference<StatefulDataSourceFactory<Int, CustomerList, CustomersSearchSource>>>()
    /**
     * A BehaviorSubject, so a late subscriber still receives one tick if any refresh has already
     * happened.
     */
    private val customersRefreshSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    /**
     * Hiding the subject stops callers from casting back to it and emitting their own ticks.
     */
    private val customersRefreshObservable = customersRefreshSubject.hide()

    fun createCustomer(customer: Customer): Single<Customer> {
        // doOnSuccess runs only on success, so a failed create triggers no refresh, and both
        // refreshes start before the subscriber receives the new customer.
        return service.createCustomer(companyId, customer)
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    lastCreatedCustomer = it
                    refreshCustomers()
                    refreshCustomersSortedAlphabetically()
                }
    }

    /**
     * Each call returns a new factory that is not tracked, so refreshCustomers does not invalidate
     * its sources.
     */
    fun createCustomersDataSourceFactory(): StatefulDataSourceFactory<Int, CustomerList, CustomersSource> {
        return StatefulDataSourceFactory {
            CustomersSource(service, companyId)
        }
    }

    fun createCustomersSearchDataSourceFactory(searchRequest: CustomerSearchRequest): StatefulDataSourceFactory<Int, CustomerList, CustomersSearchSource> {
        val dataSourceFactory = StatefulDataSourceFactory { CustomersSearchSource(service, companyId, searchRequest) }
        // Drop factories that have already been garbage collected
        synchronized(weakCustomerSearchDataSources) {
            // Pruning and adding happen under one lock, so a concurrent refreshCustomers never
            // sees a half-updated list.
            weakCustomerSearchDataSources.removeAll { it.get() == null }
            weakCustomerSearchDataSources.add(WeakReference(dataSourceFactory))
        }
        return dataSourceFactory
    }

    fun getCustomer(customerId: Long): Single<Customer> {
        return service.getCustomer(companyId, customerId)
            .subscribeOn(Schedulers.io())
    }

    fun getCustomerInvoices(customerId: Long): Single<List<Invoice>> {
        // There is no subscribeOn here, so the request runs on whatever scheduler the caller
        // subscribes with.
        return service.getCustomerInvoices(companyId, customerId)
    }

    fun getCustomerTimeline(customerId: Long): Single<List<CustomerTimelineDocument>> {
        // Entries of type Default are removed, so a timeline of three items with one Default comes
        // back with two.
        return service.getCustomerTimeline(companyId, customerId)
            .map { customerTimeLine ->
                customerTimeLine.filter { item ->
                    item !is CustomerTimelineDocument.Default
                }
            }
            .subscribeOn(Schedulers.io())
    }

    fun getCustomersRefreshObservable(): Observable<Unit> = customersRefreshObservable

    fun getCustomersSortedByLastUsageDate(
        range: IntRange = RangedList.RANGE_ALL,
    ): Single<List<CustomerList>> {
        return service.getCustomersSortedByLastUsageDate(companyId, range)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                Single.just(listOf())
            }
    }

    fun getCustomersSortedByName(searchQuery: String?, range: IntRange = RangedList.RANGE_ALL): Single<List<CustomerList>> {
        return service.getCustomersSortedByName(companyId, searchQuery, range)
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                // Same fallback as above: failures look like an empty result.
                Single.just(listOf())
            }
    }

    fun observeCustomersSortedAlphabetically(): Observable<Lre<List<CustomerList>>> {
        return customersSortedAlphabeticallySubject
            .hide()
    }

    fun refreshCustomers() {
        this.customersRefreshSubject.onNext(Unit)
        // The list is copied under the lock and invalidated outside it; collected references and
        // factories without a current source are skipped.
        synchronized(weakCustomerSearchDataSources) { weakCustomerSearchDataSources.toList() }.forEach { it.get()?.currentSource?.invalidate() }
    }

    fun refreshCustomersSortedAlphabetically() {
        Timber.d("Refresh tag filters")
        // Results are delivered on the main thread, and errors are wrapped in Lre.Error instead of
        // terminating the subject, so later refreshes can still emit.
        this.service.getCustomersSortedByName(companyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    Timber.e("Failed to retrieve tag filters. Error: $it")
                    customersSortedAlphabeticallySubject.onNext(Lre.Error(it))
                },
                onSuccess = { tagFilters ->
                    Timber.d("Successfully retrieved tag filters. Number of filters: ${tagFilters.size}")
                    customersSortedAlphabeticallySubject.onNext(Lre.Result(tagFilters))
                }
            )
            .addTo(compositeDisposable)
    }

    fun updateCustomer(customerId: Long, customer: Customer): Single<Customer> {
        // Only refreshCustomers runs here; unlike createCustomer, the alphabetical subject is not
        // refreshed.
        return service.updateCustomer(companyId, customerId, customer)
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    refreshCustomers()
                }
    }

    @StabilityInferred(parameters = 0)
    class CustomersSource(
        private val service: CustomersService,
        private val companyId: Long
    ) : RangedSource<CustomerList>() {
        override fun getItems(range: IntRange): Maybe<RangedList<CustomerList>> {
            // Builds each page from the response headers and body, with the requested range passed
            // to the service.
            return service.getCustomersSortedByStatus(companyId, range = range)
                .map { RangedList(it.headers(), it.body()) }
                .subscribeOn(Schedulers.io())
        }
    }

    @StabilityInferred(parameters = 0)
    class CustomersSearchSource(
        private val service: CustomersService,
        private val companyId: Long,
        private val searchRequest: CustomerSearchRequest
    ) : RangedSource<CustomerList>() {
        override fun getItems(range: IntRange): Maybe<RangedList<CustomerList>> {
            // Same endpoint as CustomersSource, but it also sends the query and the archived flag.
            return service.getCustomersSortedByStatus(
                companyId,
                searchRequest.query,
                searchRequest.showArchivedCustomers,
                range = range
            )
                .map { RangedList(it.headers(), it.body()) }
                .subscribeOn(Schedulers.io())
        }
    }
}
