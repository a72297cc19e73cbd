/*
 * Holds the security state of the active company (the phone linked to it, whether this device is
 * that phone, and the pending SCA requests) and wraps the security endpoints of the service as Rx
 * or suspend calls. Each piece of state lives in a BehaviorSubject exposed read-only through
 * hide(), so a late subscriber still receives the last value. A signal from the home store runs
 * all three refreshes. Linking, unlinking and the security-code setters update the subjects and
 * notify the home or wallet store through their publish subjects.
 */
package fr.solbera.data.security

import fr.solbera.core.BaseApplication
import fr.solbera.core.data.RangedSource
import fr.solbera.core.data.StatefulDataSourceFactory
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.Lre
import fr.solbera.data.security.models.DeviceIdPost
import fr.solbera.data.security.models.LinkedPhone
import fr.solbera.data.security.models.ScaRequest
import fr.solbera.data.security.models.ScaRequestPatch
import fr.solbera.data.security.network.SecurityService
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

class SecurityStore(
    retrofit: Retrofit,
    private val applicationIdentifier: ApplicationIdentifier,
    companyId: Long,
    @Communicator("SecurityStoreToHomeStore")
    val securityStoreToHomeStorePublish: PublishSubject<Unit>,
    @Communicator("SecurityStoreToWalletStore")
    val securityStoreToWalletStorePublish: PublishSubject<Unit>,
    @Communicator("HomeStoreToSecurityStore")
    homeStoreToSecurityStoreObservable: Observable<Unit>
) : CompanyBaseStore<SecurityService>(companyId) {
    override val service: SecurityService = retrofit.create(SecurityService::class.java)
    private val accountRepository: AccountRepository = BaseApplication.instance.accountRepository

    /**
     * Each Unit from the home store starts three independent subscriptions, so their results can
     * arrive in any order. The subscription is disposed with compositeDisposable.
     */
    init {
        homeStoreToSecurityStoreObservable.subscribe {
            refreshLinkedPhone()
            refreshIsCurrentPhoneLinked()
            refreshPendingScaRequests()
        }.addTo(compositeDisposable)
    }

    /**
     * Fed only by refreshScaRequests(). Subscribers to refreshScaRequestsObservable decide what to
     * reload when it fires.
     */
    private val refreshScaRequestsSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    val refreshScaRequestsObservable = refreshScaRequestsSubject.hide()

    /**
     * Last successfully loaded list. It is kept so Loading can carry the previous items while a
     * refresh runs, and it stays unchanged when a refresh fails.
     */
    private var pendingScaRequests: List<ScaRequest> = emptyList()
    private val pendingScaRequestsSubject: BehaviorSubject<Lre<List<ScaRequest>>> =
        BehaviorSubject.create()
    private val linkedPhoneSubject: BehaviorSubject<Lre<LinkedPhone>> =
        BehaviorSubject.create()
    private val isCurrentPhoneLinkedSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Fires after the security code or the biometric flag changes in accountRepository, so
     * observers can re-read those values.
     */
    private val refreshSecurityCodeBiometricSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    suspend fun activateDoubleAuth() {
        service.activateDoubleAuth()
    }

    /**
     * Every source the factory builds is a new inner ScaRequestsSource, which reads service and
     * companyId from this store.
     */
    fun createScaRequestsDataSourceFactory(): StatefulDataSourceFactory<@JvmSuppressWildcards Int, ScaRequest, ScaRequestsSource> =
        StatefulDataSourceFactory { ScaRequestsSource() }

    inner class ScaRequestsSource : RangedSource<ScaRequest>() {
        /**
         * Uses the raw Response so RangedList is built from both the headers and the body, not
         * from the body alone.
         */
        override fun getItems(range: IntRange): Maybe<RangedList<ScaRequest>> =
            service.getScaRequestsRanged(
                companyId = companyId,
                range = range
            ).map { response: Response<List<ScaRequest>> ->
                RangedList(response.headers(), response.body())
            }.subscribeOn(Schedulers.io())
    }

    suspend fun deactivateDoubleAuth() {
        service.deactivateDoubleAuth()
    }

    /**
     * Refreshes lazily. A subscriber that arrives before any value exists triggers a refresh, and
     * later ones just get the cached Boolean. Two subscribers that arrive before the first answer
     * each trigger a request.
     */
    fun isCurrentPhoneLinkedStream() =
        isCurrentPhoneLinkedSubject
            .hide()
            .doOnSubscribe {
                if (!isCurrentPhoneLinkedSubject.hasValue()) {
                    refreshIsCurrentPhoneLinked()
                }
            }

    /**
     * The activation code is sent together with the device id from getOrPutDeviceId(). The state
     * updates in doOnSuccess run only if the returned Single is subscribed and succeeds.
     */
    fun linkPhone(code: String): Single<LinkedPhone> =
        service.linkPhone(
            companyId,
            LinkedPhone.createLinkedPhone(
                activationCode = code,
                uniqueId = accountRepository.getOrPutDeviceId()
            )
        )
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                securityStoreToWalletStorePublish.onNext(Unit)
                linkedPhoneSubject.onNext(Lre.Result(it))
                isCurrentPhoneLinkedSubject.onNext(true)
            }


    fun linkedPhoneStream(): Observable<Lre<LinkedPhone>> =
        linkedPhoneSubject.hide().doOnSubscribe {
            // Also refreshes when the cached value is an Error, so every new subscription retries
            // a failed load. On a non-wallet company it emits the same Error again.
            if (!linkedPhoneSubject.hasValue() || linkedPhoneSubject.value is Lre.Error) {
                refreshLinkedPhone()
            }
        }


    /**
     * No refresh on subscribe. Values come only from refreshPendingScaRequests, which the
     * home-store signal triggers.
     */
    fun pendingScaRequestsStream(): Observable<Lre<List<ScaRequest>>> =
        pendingScaRequestsSubject.hide()


    fun refreshScaRequests() = refreshScaRequestsSubject.onNext(Unit)


    fun refreshSecurityCodeBiometricObservable(): Observable<Unit> =
        refreshSecurityCodeBiometricSubject.hide()

    /**
     * The repository fields are cleared before the signals are sent, so observers that react to
     * them already read a null code and a false biometric flag.
     */
    fun removeSecurity() =
        accountRepository.run {
            securityCode = null
            hasSecurityBiometric = false
            refreshSecurityCodeBiometricSubject.onNext(Unit)
            securityStoreToHomeStorePublish.onNext(Unit)
        }


    fun sendSmsCodeToUser(): Completable = service.sendCodeToUser(companyId).subscribeOn(Schedulers.io())

    fun setHasSecurityBiometric(hasBiometric: Boolean) =
        accountRepository.run {
            hasSecurityBiometric = hasBiometric
            refreshSecurityCodeBiometricSubject.onNext(Unit)
        }


    fun setSecurityCode(code: String) =
        accountRepository.run {
            securityCode = code
            refreshSecurityCodeBiometricSubject.onNext(Unit)
            securityStoreToHomeStorePublish.onNext(Unit)
        }


    /**
     * After the unlink completes, the linked phone becomes a Result holding an empty LinkedPhone()
     * rather than an Error. linkedPhoneStream therefore does not refetch it on the next
     * subscription.
     */
    fun unlinkPhone(): Completable =
        service.unlinkPhone(companyId, accountRepository.getOrPutDeviceId())
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                securityStoreToWalletStorePublish.onNext(Unit)
                linkedPhoneSubject.onNext(Lre.Result(LinkedPhone()))
                isCurrentPhoneLinkedSubject.onNext(false)
            }


    /**
     * Leaves pendingScaRequestsSubject untouched, so the updated request stays in the cached list
     * until the next refresh.
     */
    fun updateScaRequest(
        updatedScaRequestId: Long,
        updatedScaRequest: ScaRequestPatch
    ): Completable =
        service.updateScaRequest(companyId, updatedScaRequestId, updatedScaRequest)
            .subscribeOn(Schedulers.io())


    suspend fun verifyEmail() {
        service.verifyEmail()
    }

    /**
     * Hits the network only for the accounts application whose active company has a wallet. The !!
     * calls throw if the user or the active company is null. Otherwise false is emitted
     * synchronously.
     */
    private fun refreshIsCurrentPhoneLinked() {
        if (applicationIdentifier.isAccountsApplication
            && appSharedPreferences.user!!.activeCompany!!.hasWallet()
        ) {
            // The Completable carries no payload. Completion maps to true, and any error is read
            // as "not linked": it maps to false and reloads the linked phone.
            service.isCurrentPhoneLinked(companyId, DeviceIdPost(accountRepository.getOrPutDeviceId()))
                .subscribeOn(Schedulers.io())
                .toSingleDefault(true)
                .onErrorReturn {
                    // The device is not linked: reload the phone linked to the company instead
                    refreshLinkedPhone()
                    false
                }
                .subscribeBy(
                    onSuccess = {
                        isCurrentPhoneLinkedSubject.onNext(it)
                    }
                ).addTo(compositeDisposable)
        } else {
            isCurrentPhoneLinkedSubject.onNext(false)
        }
    }

    /**
     * Follows the same wallet and accounts-application condition. Subscribers see Loading first,
     * then either Result or Error.
     */
    private fun refreshLinkedPhone() {
        if (applicationIdentifier.isAccountsApplication &&
            appSharedPreferences.user!!.activeCompany!!.hasWallet()
        ) {
            service.getLinkedPhone(companyId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    linkedPhoneSubject.onNext(Lre.Loading())
                }.subscribe(
                    { linkedPhone ->
                        linkedPhoneSubject.onNext(Lre.Result(linkedPhone))
                    }, { error ->
                        linkedPhoneSubject.onNext(Lre.Error(error!!))
                    }
                ).addTo(compositeDisposable)
        } else {
            // Emitting an Error here, instead of leaving the subject empty, gives subscribers a
            // final state. It also makes linkedPhoneStream retry on each new subscription.
            linkedPhoneSubject.onNext(Lre.Error(Throwable("linkedPhone unavailable on non-Wallet company or Invoice")))
        }
    }

    private fun refreshPendingScaRequests() {
        (if (applicationIdentifier.isAccountsApplication &&
            appSharedPreferences.user!!.activeCompany!!.hasWallet()
        ) {
            // In the other case an empty list is substituted. Both branches then go through the
            // same Loading and Result path, so non-wallet companies end with Result(emptyList).
            service.getPendingScaRequests(companyId, accountRepository.getOrPutDeviceId())
        } else {
            Single.just<List<ScaRequest>>(listOf())
        }).subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh pendingScaRequests")
                // Loading carries the previous list, so a screen can keep showing the old items.
                // For example, with three cached requests, Loading(those three) is emitted,
                // followed by Result(new list).
                pendingScaRequestsSubject.onNext(Lre.Loading(pendingScaRequests))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh pendingScaRequests failed")
                    pendingScaRequestsSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh pendingScaRequests successful")
                    pendingScaRequests = it
                    pendingScaRequestsSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }
}
