/*
 * Company-scoped store for billers and biller connections. The biller list is fetched once and
 * replayed to every subscriber. Connections are pushed through a BehaviorSubject as Lre Loading,
 * Result or Error states. A successful create, update, patch or delete triggers
 * refreshBillerConnections, which also pings the documents store through the shared
 * PublishSubject. Mutating calls return cold Rx types, so nothing happens until the caller
 * subscribes.
 */
package fr.solbera.data.billers

import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.models.BillerConnection
import fr.solbera.data.billers.models.BillerField
import fr.solbera.data.billers.models.BillerFieldsPost
import fr.solbera.data.billers.models.HubBillerConnectionPatch
import fr.solbera.data.billers.network.BillersService

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import retrofit2.Retrofit

import timber.log.Timber

class BillersStore(
    retrofit: Retrofit,
    companyId: Long,
    @Communicator(name = "BillersStoreToDocumentsStore")
    val billersStoreToDocumentsStorePublish: PublishSubject<Unit>
) : CompanyBaseStore<BillersService>(companyId) {
    override val service: BillersService = retrofit.create(BillersService::class.java)

    /**
     * Holds the last successful list, reused as the Loading payload so observers keep the old data
     * during a refresh. It stays empty until the first success.
     */
    private var billerConnections: List<BillerConnection> = emptyList()

    /**
     * Built on the first getBillers call. replay(1).autoConnect() runs the request on the first
     * subscription and replays its outcome to later subscribers, including an error, with no
     * retry. It has no subscribeOn, so it runs on the subscriber's thread.
     */
    private val billersCache: Observable<List<Biller>> by lazy {
        service.getBillers()
            .toObservable()
            .replay(1)
            .autoConnect()
    }

    /**
     * Holds no value until the first refresh, so stream subscribers see nothing before
     * refreshBillerConnections is called.
     */
    private val billerConnectionsSubject: BehaviorSubject<Lre<List<BillerConnection>>> = BehaviorSubject.create()

    fun billerConnectionsStream(): Observable<Lre<List<BillerConnection>>> {
        return billerConnectionsSubject.hide()
    }

    /**
     * The refresh is a side effect rather than a chained step. Its outcome appears only on the
     * connections stream, and it starts before the caller's onSuccess.
     */
    fun createBillerConnection(billerId: Long, billerFields: BillerFieldsPost): Single<BillerConnection> {
        return service.createBillerConnection(companyId, billerId, billerFields)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshBillerConnections() }
    }

    fun deleteBillerConnection(billerId: Long, billerConnectionId: Long): Completable {
        return service.deleteBillerConnection(companyId, billerId, billerConnectionId)
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshBillerConnections() }
    }

    fun getBillerFields(billerId: Long): Single<List<BillerField>> {
        return service.getBillerFields(billerId)
            .subscribeOn(Schedulers.io())
    }

    fun getBillers(): Observable<List<Biller>> {
        return billersCache
    }

    fun patchHubBillerConnection(hubBillerConnectionPatch: HubBillerConnectionPatch): Single<BillerConnection> {
        return service.patchHubBillerConnection(hubBillerConnectionPatch)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { refreshBillerConnections() }
    }

    /**
     * This is fire and forget: the disposable goes into compositeDisposable, and overlapping calls
     * each run their own request. Results and errors reach the subject on the main thread.
     */
    fun refreshBillerConnections() {
        service.getBillerConnections(companyId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // The outer subscribeOn(mainThread) makes these side effects run on the main
                // thread before the request. The inner subscribeOn(io) still runs the request
                // itself on io.
                Timber.d("Refresh biller connections")
                billerConnectionsSubject.onNext(Lre.Loading(billerConnections))

                billersStoreToDocumentsStorePublish.onNext(Unit)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve billers")
                    billerConnectionsSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved ${it.size} biller connections")
                    billerConnections = it
                    billerConnectionsSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    fun updateBillerConnection(
        billerId: Long,
        billerConnectionId: Long,
        billerFields: BillerFieldsPost
    ): Single<BillerConnection> {
        return service.updateBillerConnection(companyId, billerId, billerConnectionId, billerFields)
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Refreshes only on success, so a failed update leaves the stream untouched.
                refreshBillerConnections()
            }
    }
}
