/*
 * Manages one company's accountant requests by caching a request count, building paged sources of
 * requests, and sending two kinds of document updates. Count fetches run on the io scheduler and
 * are published on the main thread as Lre Loading, Error or Result values in a replaying subject.
 * Signals from the bank and documents stores, and a completed document matching, go into a refresh
 * subject that list consumers observe to reload. Both update calls notify the home store when they
 * complete, and every subscription is added to compositeDisposable.
 */
package fr.solbera.data.accountantrequests

import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.defaultSimpleDateFormat
import fr.solbera.core.utils.toDefaultLowerCase
import fr.solbera.data.accountantrequests.models.AccountantRequestByTarget
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentMatching
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailable
import fr.solbera.data.accountantrequests.models.AccountantRequestDocumentUnavailableReason
import fr.solbera.data.accountantrequests.models.AccountantRequestType
import fr.solbera.data.accountantrequests.models.AccountantRequestsCount
import fr.solbera.data.accountantrequests.network.AccountantRequestsService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import retrofit2.Retrofit
import timber.log.Timber
import java.util.Date
import java.util.TimeZone

class AccountantRequestsStore(retrofit: Retrofit, companyId: Long,
                              @Communicator(name = "AccountantRequestsStoreToHomeStore")
                              val accountantRequestsStoreToHomeStorePublish: PublishSubject<Unit>,
                              @Communicator(name = "BankStoreToAccountantRequestsStore")
                              val bankStoreToAccountantRequestsStoreObservable: Observable<Unit>,
                              @Communicator(name = "DocumentsStoreToAccountantRequestsStore")
                              val documentsStoreToAccountantRequestsStoreObservable: Observable<Unit>
) : CompanyBaseStore<AccountantRequestsService>(companyId) {

    override val service = retrofit.create(AccountantRequestsService::class.java)

    /**
     * Holds the last successful count and starts as a default instance; it is the payload of each
     * Loading value, so subscribers keep the previous figures while a refresh runs, and an error
     * leaves it unchanged.
     */
    private var accountantRequestsCount = AccountantRequestsCount()

    /**
     * A BehaviorSubject replays the latest Lre to each new subscriber, so a late screen gets the
     * current state at once.
     */
    private val accountantRequestsCountSubject: BehaviorSubject<Lre<AccountantRequestsCount>> = BehaviorSubject.create()
    /**
     * Being a BehaviorSubject, it also replays the last refresh signal to a new subscriber if any
     * signal has been emitted.
     */
    private var refreshAccountantRequestsSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Both cross-store signals carry no data and are simply turned into a refresh of the request
     * lists.
     */
    init {
        bankStoreToAccountantRequestsStoreObservable
            .subscribe {
                refreshAccountantRequestsSubject.onNext(Unit)
            }.addTo(compositeDisposable)

        documentsStoreToAccountantRequestsStoreObservable
            .subscribe {
                refreshAccountantRequestsSubject.onNext(Unit)
            }.addTo(compositeDisposable)
    }

    fun accountantRequestsCountStream(): Observable<Lre<AccountantRequestsCount>> =
            accountantRequestsCountSubject.hide()
                    .doOnSubscribe {
                        // Fetches lazily, only when nothing is cached or the last value is an
                        // Error. If the first subscriber triggers a fetch, a second subscriber
                        // that arrives during Loading starts no new request.
                        if (!accountantRequestsCountSubject.hasValue() || accountantRequestsCountSubject.value is Lre.Error) {
                            refreshAccountantRequestsCount()
                        }
                    }

    /**
     * The lambda builds a new AccountantRequestsSource that captures the same types and start date
     * each time it runs.
     */
    fun createAccountantRequestsDataSourceFactory(accountantRequestTypes: List<AccountantRequestType>, accountantRequestStartDate: Date): StatefulDataSourceFactory<Int, AccountantRequestByTarget, AccountantRequestsSource> =
            StatefulDataSourceFactory { AccountantRequestsSource(accountantRequestTypes, accountantRequestStartDate) }

    /**
     * Each call starts its own request and does not cancel earlier ones, so when calls overlap,
     * the one that finishes last sets the published value.
     */
    fun refreshAccountantRequestsCount() {
        service.getAccountantRequestsCount(companyId)
                .map { it.accountantRequestsCount }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    Timber.d("Refresh accountantRequestsCount")
                    // Loading is emitted when the request is subscribed, before the network call
                    // returns.
                    accountantRequestsCountSubject.onNext(Lre.Loading(accountantRequestsCount))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { t ->
                            Timber.e(t, "Refresh accountantRequestsCount failed")
                            accountantRequestsCountSubject.onNext(Lre.Error(t))
                        },
                        onSuccess = { accountantRequestsCount: AccountantRequestsCount ->
                            Timber.d("Refresh accountantRequestsCount successful")
                            this.accountantRequestsCount = accountantRequestsCount
                            accountantRequestsCountSubject.onNext(Lre.Result(accountantRequestsCount))
                        }
                ).addTo(compositeDisposable)
    }

    fun refreshAccountantRequestsStream(): Observable<Unit> = refreshAccountantRequestsSubject.hide()

    /**
     * The Completable is cold, so nothing is sent until it is subscribed. The current time is
     * stamped into the payload, and only the home store is notified, not the refresh subject. With
     * no observeOn, the completion callback runs on an io thread.
     */
    fun setAccountantRequestDocumentUnavailable(transactionId: Long, accountantRequestId: Long, accountantRequestDocumentUnavailableReason: AccountantRequestDocumentUnavailableReason, message: String? = null): Completable =
            service.setAccountantRequestDocumentUnavailable(companyId, transactionId, accountantRequestId, AccountantRequestDocumentUnavailable(Date(), accountantRequestDocumentUnavailableReason, message))
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        accountantRequestsStoreToHomeStorePublish.onNext(Unit)
                    }

    /**
     * The matching payload always contains exactly one document id.
     */
    fun setBalanceSheetRequestDocumentMatching(accountantRequestId: Long, documentId: Long): Completable =
            service.setBalanceSheetRequestDocumentMatching(companyId, accountantRequestId, AccountantRequestDocumentMatching(listOf(documentId)))
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        // This refreshes the request lists and the home store, because a matched
                        // document changes both.
                        refreshAccountantRequestsSubject.onNext(Unit)
                        accountantRequestsStoreToHomeStorePublish.onNext(Unit)
                    }

    /**
     * Being an inner class, it uses the store's service and companyId for each page request.
     */
    inner class AccountantRequestsSource(private val accountantRequestTypes: List<AccountantRequestType>, private val accountantRequestStartDate: Date) : RangedSource<AccountantRequestByTarget>() {
        /**
         * Types are lowercased and joined with "|", so names A and B become "a|b". The start date
         * is formatted in UTC, where the XXX offset prints as Z. The response headers and body are
         * combined into a RangedList.
         */
        override fun getItems(range: fr.solbera.core.data.api.IntRange): Maybe<RangedList<AccountantRequestByTarget>> =
                service.getAccountantRequests(companyId, accountantRequestTypes.joinToString("|") { it.name.toDefaultLowerCase() }, "yyyy-MM-dd'T'HH:mm:ssXXX".defaultSimpleDateFormat().apply { timeZone = TimeZone.getTimeZone("UTC") }.format(accountantRequestStartDate), range)
                        .map { RangedList(it.headers(), it.body()) }
                        .subscribeOn(Schedulers.io())
    }
}
