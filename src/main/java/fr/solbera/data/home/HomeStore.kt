/*
 * Keeps one company's home-screen state as a single in-memory Home value and publishes it to
 * observers through a subject that replays the latest value. Any of eight incoming store signals
 * calls refreshHomeData, which starts five independent requests (header, bank accounts, input
 * needed, tips, share message) and then signals three other stores. Each request emits Loading
 * with the current Home when subscribed, then either merges only its own fields into a copy of
 * Home and emits Result, or emits Error. The remaining methods are one-off service calls returned
 * to the caller or fired here: promo codes, tips, salaries, travels, vehicles and a Google Maps
 * distance.
 */
package fr.solbera.data.home

import fr.solbera.core.BaseApplication
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.store.GoogleMaps
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.getResourceFromContext
import fr.solbera.data.home.models.AccountingPeriod
import fr.solbera.data.home.models.Home
import fr.solbera.data.home.models.HomeItem
import fr.solbera.data.home.models.TipPost
import fr.solbera.data.home.models.Travel
import fr.solbera.data.home.models.Vehicle
import fr.solbera.data.home.network.AddPromotionCodePost
import fr.solbera.data.home.network.HomeService
import fr.solbera.data.home.preferences.HomeSharedPreferences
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

class HomeStore(
    retrofit: Retrofit,
    @GoogleMaps
    googleMapsRetrofit: Retrofit,
    companyId: Long,
    @Communicator(name = "HomeStoreToSecurityStore")
    private val homeStoreToSecurityStorePublish: PublishSubject<Unit>,
    @Communicator(name = "HomeStoreToUserStore")
    private val homeStoreToUserStorePublish: PublishSubject<Unit>,
    @Communicator(name = "HomeStoreToWalletTransferStore")
    private val homeStoreToWalletTransferStorePublish: PublishSubject<Unit>,
    @Communicator(name = "AccountantRequestsStoreToHomeStore")
    accountantRequestsStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "BankStoreToHomeStore")
    bankStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "DashboardsStoreToHomeStore")
    dashboardsStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "DocumentsStoreToHomeStore")
    documentsStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "SecurityStoreToHomeStore")
    securityStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "UserStoreToHomeStore")
    userStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "WalletStoreToHomeStore")
    walletStoreToHomeStoreObservable: Observable<Unit>,
    @Communicator(name = "WalletTransferStoreToHomeStore")
    walletTransferStoreToHomeStoreObservable: Observable<Unit>
) : CompanyBaseStore<HomeService>(companyId) {

    /**
     * Takes company-scoped calls; companyId comes from CompanyBaseStore.
     */
    override val service: HomeService = retrofit.create(HomeService::class.java)
    /**
     * Same HomeService interface built on the Google Maps Retrofit; in this class only
     * getAddressesDistance calls it.
     */
    private val googleMapsService: HomeService = googleMapsRetrofit.create(HomeService::class.java)

    /**
     * Read here only by adminResetLocalTipsVisibility, which writes two deletion flags.
     */
    private val homeSharedPreferences = HomeSharedPreferences(BaseApplication.instance)

    /**
     * Replaced, never mutated field by field, on each successful refresh, except by restoreTip and
     * deleteTip, which change its tips list in place. Refresh callbacks observe on the main
     * thread, so those writes happen there.
     */
    private var home = Home()

    /**
     * New subscribers get the most recent Loading, Result or Error at once, then later ones.
     */
    private val homeSubject = BehaviorSubject.create<Lre<Home>>()

    /**
     * Every incoming signal triggers a full refreshHomeData. The subscriptions join
     * compositeDisposable, so they live as long as that container.
     */
    init {
        accountantRequestsStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        bankStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        dashboardsStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        documentsStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        securityStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        userStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        walletStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)

        walletTransferStoreToHomeStoreObservable.subscribe {
            refreshHomeData()
        }.addTo(compositeDisposable)
    }

    /**
     * hide() keeps callers from casting back to the subject and pushing their own values.
     */
    fun homeStream(): Observable<Lre<Home>> {
        return homeSubject.hide()
    }

    fun getHome(): Home {
        return home
    }

    /**
     * Replaces the state without emitting, so observers see the change only after the next
     * emission.
     */
    fun setHome(home: Home) {
        this.home = home
    }

    /**
     * The five requests run concurrently and may finish in any order. Because each merges only its
     * own fields into the latest home, the final state does not depend on that order. The three
     * outgoing signals fire right after the requests are subscribed, before any result arrives.
     */
    fun refreshHomeData() {
        refreshHeader()
        refreshBankAccounts()
        refreshInputNeeded()
        refreshTips()
        refreshShareMessage()
        homeStoreToSecurityStorePublish.onNext(Unit)
        homeStoreToUserStorePublish.onNext(Unit)
        homeStoreToWalletTransferStorePublish.onNext(Unit)
    }

    /**
     * On success it copies only unreadMessagingThreadsCount, leaving every other field as the
     * other refreshes left it.
     */
    private fun refreshHeader() {
        service
            .getHeader(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Refresh header")
                // Loading carries the current home so observers can keep showing the last known
                // data while waiting.
                homeSubject.onNext(Lre.Loading(home))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve header")
                    homeSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved header")
                    home = home.copy(
                        unreadMessagingThreadsCount = it.unreadMessagingThreadsCount
                    )
                    homeSubject.onNext(Lre.Result(home))
                })
            .addTo(compositeDisposable)
    }

    /**
     * Sets isBankAccountsInit to true only on success, so a failed first load leaves that flag at
     * its Home default.
     */
    private fun refreshBankAccounts() {
        service
            .getBankAccounts(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Refresh bank accounts")
                homeSubject.onNext(Lre.Loading(home))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve bank accounts")
                    homeSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved bank accounts")
                    home = home.copy(
                        bankAccounts = it.bankAccounts,
                        totalTurnoverAmounts = it.totalTurnoverAmounts,
                        isBankAccountsInit = true
                    )
                    homeSubject.onNext(Lre.Result(home))
                })
            .addTo(compositeDisposable)
    }

    /**
     * Copies the listed input-needed fields from the response and sets isInputNeededInit. A field
     * missing from this copy keeps its previous value.
     */
    private fun refreshInputNeeded() {
        service
            .getInputNeeded(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Refresh input needed")
                homeSubject.onNext(Lre.Loading(home))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve input needed")
                    homeSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved input needed")
                    home = home.copy(
                        updateNeededBankConnections = it.updateNeededBankConnections,
                        canAddPromoCode = it.canAddPromoCode,
                        waitingForFirstTransfer = it.waitingForFirstTransfer,
                        trackWalletCardSteps = it.trackWalletCardSteps,
                        trackWalletStep = it.trackWalletStep,
                        latestWalletCard = it.latestWalletCard,
                        useWalletCard = it.useWalletCard,
                        orderWalletCard = it.orderWalletCard,
                        orderFirstVirtualCard = it.orderFirstVirtualCard,
                        walletCardPinTryExceeded = it.walletCardPinTryExceeded,
                        walletCardCvvTryExceeded = it.walletCardCvvTryExceeded,
                        pendingBusinessAccessRequests = it.pendingBusinessAccessRequests,
                        pendingSalary = it.pendingSalary,
                        sepaPaymentInitiationPending = it.sepaPaymentInitiationPending,
                        vatValidationRequest = it.vatValidationRequest,
                        accountantRequestsCount = it.accountantRequestsCount,
                        validateScheduledInvoices = it.validateScheduledInvoices,
                        linkPhone = it.linkPhone,
                        addSiret = it.addSiret,
                        wrongPassBillerConnections = it.wrongPassBillerConnections,
                        bankAccountWithIbanNeeded = it.bankAccountWithIbanNeeded,
                        addEbicsMandateSignature = it.addEbicsMandateSignature,
                        requestTaxRegime = it.requestTaxRegime,
                        isInputNeededInit = true
                    )
                    homeSubject.onNext(Lre.Result(home))
                })
            .addTo(compositeDisposable)
    }

    /**
     * Turns the response's boolean flags into a new tips list in a fixed order. For example, if
     * only addBankAccount and createInvoice are true, tips becomes [AddBankAccount,
     * CreateInvoice]. The list is rebuilt from scratch, so tips added locally by restoreTip are
     * replaced on each successful refresh.
     */
    private fun refreshTips() {
        service
            .getTips(companyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Refresh tips")
                homeSubject.onNext(Lre.Loading(home))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve tips")
                    homeSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved homeTips")

                    val tips = mutableListOf<HomeItem.Tip.TipItem>()
                    if (it.addCardToGooglePay) tips.add(HomeItem.Tip.TipItem.AddCardToGooglePay)
                    if (it.addBankAccount) tips.add(HomeItem.Tip.TipItem.AddBankAccount)
                    if (it.makeTransfer) tips.add(HomeItem.Tip.TipItem.MakeTransfer)
                    if (it.shootingMode) tips.add(HomeItem.Tip.TipItem.ShootingMode)
                    if (it.probativeValue) tips.add(HomeItem.Tip.TipItem.ProbativeValue)
                    if (it.createInvoice) tips.add(HomeItem.Tip.TipItem.CreateInvoice)
                    if (it.createQuotation) tips.add(HomeItem.Tip.TipItem.CreateQuotation)
                    if (it.addCustomer) tips.add(HomeItem.Tip.TipItem.AddCustomer)
                    if (it.invoiceFirstNumberAlterable) tips.add(HomeItem.Tip.TipItem.InvoiceFirstNumberAlterable)

                    home = home.copy(
                        tips = tips,
                        isTipsInit = true
                    )
                    homeSubject.onNext(Lre.Result(home))
                })
            .addTo(compositeDisposable)
    }

    /**
     * The share-message request takes no companyId. Its whole response is stored as shareMessage.
     */
    private fun refreshShareMessage() {
        service
            .getShareMessage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                Timber.d("Refresh share message")
                homeSubject.onNext(Lre.Loading(home))
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve share message")
                    homeSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved share message")
                    home = home.copy(
                        shareMessage = it,
                        isShareInit = true
                    )
                    homeSubject.onNext(Lre.Result(home))
                })
            .addTo(compositeDisposable)
    }

    /**
     * These getters hand out the subjects themselves, so callers can emit on them too, not only
     * observe.
     */
    fun getHomeStoreToSecurityStorePublish(): PublishSubject<Unit> = homeStoreToSecurityStorePublish

    fun getHomeStoreToUserStorePublish(): PublishSubject<Unit> = homeStoreToUserStorePublish

    fun getHomeStoreToWalletTransferStorePublish(): PublishSubject<Unit> = homeStoreToWalletTransferStorePublish

    /**
     * Clears the card steps locally and emits at once so the screen updates without waiting. The
     * following refresh then overwrites trackWalletCardSteps with whatever the server returns.
     */
    fun onWalletCardActivated() {
        Timber.d("On card activated")
        home = home.copy(
            trackWalletCardSteps = emptyList()
        )
        homeSubject.onNext(Lre.Result(home))
        refreshHomeData()
    }

    /**
     * Same pattern as onWalletCardActivated: set orderWalletCard to false, emit, then refresh.
     */
    fun onWalletCardOrdered() {
        Timber.d("On card ordered")
        home = home.copy(
            orderWalletCard = false
        )
        homeSubject.onNext(Lre.Result(home))
        refreshHomeData()
    }

    /**
     * Unlike the two methods above, this one does not log.
     */
    fun onWalletFirstVirtualCardOrdered() {
        home = home.copy(
            orderFirstVirtualCard = false
        )
        homeSubject.onNext(Lre.Result(home))
        refreshHomeData()
    }

    /**
     * Returns a cold Completable subscribed on the io scheduler. Nothing happens until the caller
     * subscribes, and Home is not updated here.
     */
    fun addPromotionCode(code: String): Completable {
        return service
            .addPromotionCode(companyId, AddPromotionCodePost(code))
            .subscribeOn(Schedulers.io())
    }

    /**
     * The companyId parameter shadows the store's own companyId, so the caller's value is the one
     * sent.
     */
    fun grantBusinessAccess(companyId: Long, businessAccessRequestId: Long): Completable {
        return service
            .grantBusinessAccess(companyId, businessAccessRequestId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Appends to home.tips in place without emitting, so observers see the restored tip only after
     * a later emission. It appends even if the tip is already present. Only tips that are not
     * local reach the server.
     */
    fun restoreTip(tip: HomeItem.Tip.TipItem) {
        Timber.d("Restore tip $tip")
        home.tips.add(tip)
        if (!tip.isLocalTip) {
            restoreRemoteTip(tip)
        }
    }

    /**
     * Removes the first equal entry if any. The remote delete is still sent for a non-local tip
     * that was not in the list.
     */
    fun deleteTip(tip: HomeItem.Tip.TipItem) {
        Timber.d("Delete tip $tip")
        home.tips.remove(tip)
        if (!tip.isLocalTip) {
            deleteRemoteTip(tip)
        }
    }

    /**
     * Resets only these two local-tip flags to false.
     */
    fun adminResetLocalTipsVisibility() {
        homeSharedPreferences.isActivateSecurityTipDeleted = false
        homeSharedPreferences.isPrivateModeTipDeleted = false
    }

    /**
     * Sends only keys whose value is false. For example, {"x": true, "y": false} sends
     * [TipPost("y")]. An empty map, or one with all true values, still makes the request with an
     * empty list. The result is only logged.
     */
    fun adminResetRemoteTipsVisibility(tips: Map<String, Boolean>) {
        tips
            .filter { !it.value }
            .map { TipPost(it.key) }
            .let {
                service
                    .restoreTips(companyId, it)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        Timber.d("Restore all remote tips")
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            Timber.e(it, "Failed to restore remote tips")
                        },
                        onComplete = {
                            Timber.d("Successfully restored remote tips")
                        })
                    .addTo(compositeDisposable)
            }
    }

    /**
     * The log runs only when the caller subscribes, because doOnSubscribe is part of the returned
     * cold chain.
     */
    fun rejectSalary(salaryId: Long): Completable {
        return service
            .rejectSalary(companyId, salaryId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Reject salary $salaryId")
            }
    }

    /**
     * Fire-and-forget: failure is logged, and the tip already added to home.tips stays there.
     */
    private fun restoreRemoteTip(tip: HomeItem.Tip.TipItem) {
        service
            .restoreTips(companyId, listOf(TipPost(tip.key)))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Restore remote tip $tip")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to restore remote tip $tip")
                },
                onComplete = {
                    Timber.d("Successfully restored remote tip $tip")
                })
            .addTo(compositeDisposable)
    }

    /**
     * Fire-and-forget: failure is logged, and the tip already removed from home.tips is not put
     * back.
     */
    private fun deleteRemoteTip(tip: HomeItem.Tip.TipItem) {
        service
            .deleteTips(companyId, listOf(TipPost(tip.key)))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Delete remote tip $tip")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to delete remote tip $tip")
                },
                onComplete = {
                    Timber.d("Successfully deleted remote tip $tip")
                })
            .addTo(compositeDisposable)
    }

    /**
     * Cold Single on the io scheduler; the caller picks the observing thread.
     */
    fun getAccountingPeriod(): Single<AccountingPeriod> {
        return service.getAccountingPeriod(companyId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The API key is read from resources by the name google_api_key. The result is the first
     * element of the first row. Any missing rows, elements, distance or value gives 0L, so a zero
     * can mean either no result or a real zero distance.
     */
    fun getAddressesDistance(firstAddress: String, secondAddress: String): Single<Long> {
        return googleMapsService
            .getGoogleMapsDistances(
                origins = firstAddress,
                destinations = secondAddress,
                key = BaseApplication.instance.getResourceFromContext("google_api_key")
            )
            .map {
                it.rows?.firstOrNull()
                    ?.elements?.firstOrNull()
                    ?.distance
                    ?.value ?: 0L
            }.subscribeOn(Schedulers.io())
    }

    /**
     * flatMapSingle runs one create request per travel concurrently, so the output list follows
     * completion order, not input order. Any single failure fails the whole Single. An empty input
     * yields an empty list.
     */
    fun createTravels(travels: List<Travel>): Single<List<Travel>> {

        return Observable.fromIterable(travels)
            .flatMapSingle { travel ->
                service.createTravel(
                    companyId = companyId,
                    travel = travel
                )
            }.toList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each travel must have a non-null id; a null id throws inside flatMapSingle and fails the
     * Single. Output order follows completion, as in createTravels.
     */
    fun updateTravels(travels: List<Travel>): Single<List<Travel>> {

        return Observable.fromIterable(travels)
            .flatMapSingle { travel ->
                service.updateTravel(
                    companyId = companyId,
                    travelId = travel.id!!,
                    travel = travel
                )
            }.toList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Completes once every delete completes and fails on the first error. An empty list completes
     * immediately, and each travel needs a non-null id.
     */
    fun deleteTravels(travels: List<Travel>): Completable {

        return Observable.fromIterable(travels)
            .flatMapCompletable { travel ->
                service.deleteTravel(
                    companyId = companyId,
                    travelId = travel.id!!
                )
            }.subscribeOn(Schedulers.io())
    }

    /**
     * Cold Single on the io scheduler, with no caching in the store.
     */
    fun getVehicles(): Single<List<Vehicle>> {
        return service.getVehicles(
            companyId = companyId
        ).subscribeOn(Schedulers.io())
    }
}
