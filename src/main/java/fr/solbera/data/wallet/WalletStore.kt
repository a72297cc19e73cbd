/*
 * Wraps the wallet REST service for one company, turning each endpoint into an RxJava Single,
 * Completable or Observable that runs on the io scheduler. The current wallet is cached in memory,
 * in WalletSharedPreferences and in a BehaviorSubject. getWalletOnce feeds all three caches, and
 * walletStream replays the latest value or error to observers. Card-changing calls that succeed
 * push Unit on walletStoreToHomeStorePublish, and some also start a background card refresh. Many
 * calls read the user id from appSharedPreferences with !!, so a user with an id must be stored
 * first or they throw NullPointerException.
 */
package fr.solbera.data.wallet

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import fr.solbera.core.BaseApplication
import fr.solbera.core.appSharedPreferences
import fr.solbera.core.baseEnvironment
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.month
import fr.solbera.core.utils.year
import fr.solbera.data.wallet.models.CardDeliveryAddress
import fr.solbera.data.wallet.models.OrderCardBody
import fr.solbera.data.wallet.models.OrderVirtualCardBody
import fr.solbera.data.wallet.models.Statement
import fr.solbera.data.wallet.models.Wallet
import fr.solbera.data.wallet.models.WalletAdviserEnvelope
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardActivation
import fr.solbera.data.wallet.models.WalletCardEditLimits
import fr.solbera.data.wallet.models.WalletCardEditName
import fr.solbera.data.wallet.models.WalletCardEditPin
import fr.solbera.data.wallet.models.WalletCardEnvelope
import fr.solbera.data.wallet.models.WalletCardStatus
import fr.solbera.data.wallet.models.WalletCardStatusPost
import fr.solbera.data.wallet.models.WalletConfig
import fr.solbera.data.wallet.network.WalletCardDigitalizationRequestPost
import fr.solbera.data.wallet.network.WalletService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrl
import retrofit2.Retrofit
import timber.log.Timber
import java.math.BigDecimal

/**
 * Two communication channels come in by constructor: a PublishSubject this store emits on after
 * card changes, and an Observable whose every emission triggers a wallet refresh.
 */
class WalletStore(
    retrofit: Retrofit,
    companyId: Long,
    private val walletSharedPreferences: WalletSharedPreferences,
    @Communicator(name = "WalletStoreToHomeStore")
    val walletStoreToHomeStorePublish: PublishSubject<Unit>,
    @Communicator(name = "SecurityStoreToWalletStore")
    securityStoreToWalletStoreObservable: Observable<Unit>
) : CompanyBaseStore<WalletService>(companyId) {

    /**
     * Retrofit builds the WalletService implementation here, and it overrides the service declared
     * by CompanyBaseStore.
     */
    override val service = retrofit.create(WalletService::class.java)
    /**
     * Supplies the device id sent with the image, status, virtual-card and PIN calls through
     * getOrPutDeviceId.
     */
    private val accountRepository = BaseApplication.instance.accountRepository
    /**
     * Starts from the wallet saved in preferences so a value exists before any network call,
     * falling back to a default Wallet when nothing was saved; getWalletOnce replaces it on each
     * successful fetch.
     */
    var wallet: Wallet = walletSharedPreferences.wallet ?: Wallet()
    /**
     * A BehaviorSubject keeps the last emitted item, so each new walletStream subscriber gets the
     * current wallet state at once.
     */
    private val walletSubject = BehaviorSubject.create<Lre<Wallet>>()

    /**
     * The subscription is added to compositeDisposable so it ends with the store, and the seed
     * value is pushed only after that subscription is set up.
     */
    init {
        securityStoreToWalletStoreObservable
            .subscribe { refreshWallet() }
            .addTo(compositeDisposable)
        walletSubject.onNext(Lre.Result(wallet))
    }

    /**
     * Sends the activation body together with its card id; only on success is the home store told
     * to refresh.
     */
    fun activateCard(card: WalletCardActivation) =
        service
            .activateCard(
                companyId,
                appSharedPreferences.user!!.id!!,
                card.id,
                card
            )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { walletStoreToHomeStorePublish.onNext(Unit) }

    fun createCardDigitalizationRequest(walletCardId: Long) = service
        .createCardDigitalizationRequest(companyId, walletCardId, WalletCardDigitalizationRequestPost())
        .subscribeOn(Schedulers.io())

    fun deleteCard(walletCardId: Long): Completable =
        service
            .deleteCard(
                companyId,
                appSharedPreferences.user!!.id!!,
                walletCardId
            )
            .subscribeOn(Schedulers.io())

    fun finalizeOnboarding() = service
        .finalizeOnboarding(companyId)
        .subscribeOn(Schedulers.io())

    /**
     * The response body bytes are decoded into a Bitmap inside map, so decoding also runs on the
     * io thread chosen by subscribeOn.
     */
    fun getCardImage(cardId: Long): Single<Bitmap> = service
        .getCardImage(
            companyId,
            appSharedPreferences.user!!.id!!,
            cardId,
            accountRepository.getOrPutDeviceId()
        )
        .subscribeOn(Schedulers.io())
        .map { BitmapFactory.decodeStream(it.byteStream()) }

    /**
     * The path is appended directly to baseEnvironment.url, so that base must end with a slash for
     * the URL to be valid.
     */
    fun getRibPdfUrl() = "${baseEnvironment.url}wallet/companies/$companyId/rib"

    /**
     * The month is zero-padded to two digits, so a statement emitted in March gives month=03 while
     * the year is inserted as returned by year().
     */
    fun getStatementPdfUrl(statement: Statement) =
        "%swallet/companies/%s/bank_statements/pdf?id=%s&month=%s&year=%s".format(
            baseEnvironment.url,
            companyId,
            statement.id,
            "%02d".format(statement.emissionDate.month()),
            statement.emissionDate.year()
        )

    fun getStatements() = service
        .getStatements(companyId)
        .subscribeOn(Schedulers.io())

    /**
     * addQueryParameter encodes the credential, so characters such as "+" or "&" in it cannot
     * break the query string.
     */
    fun getTreezorDigitalizationDataUrl(credential: String) =
        "https://api-pub.treezor.com/issuerInitiatedDigitizationData".toHttpUrl().newBuilder()
            .addQueryParameter("credential", credential)
            .build()

    /**
     * Any error, including network failure, becomes an envelope with a null card, so subscribers
     * never see onError and must check the envelope content instead.
     */
    fun getWalletActivePhysicalCard() = service
        .getWalletActivePhysicalCard(
            companyId,
            appSharedPreferences.user!!.id!!
        )
        .subscribeOn(Schedulers.io())
        .map { WalletCardEnvelope(it) }
        .onErrorReturn {
            WalletCardEnvelope(
                null
            )
        }

    /**
     * An HTTP error status or an empty body is mapped to a null envelope, and thrown errors are
     * caught by onErrorReturn, so the stream only ends with onError if the wrapping itself fails.
     */
    fun getWalletAdviser() = service
        .getWalletAdviser(companyId)
        .subscribeOn(Schedulers.io())
        .flatMapSingle { response ->
            if (response.isSuccessful && response.body() != null) Single.just(WalletAdviserEnvelope(response.body()!!))
            else Single.just(WalletAdviserEnvelope(null))
        }
        .onErrorReturn {
            WalletAdviserEnvelope(
                null
            )
        }

    /**
     * When the active company has no wallet, or no user or company is stored, no request is made
     * and the result is a one-item list holding a null envelope rather than an empty list.
     */
    fun getWalletCardsOnce() = when {
        appSharedPreferences.user?.activeCompany?.hasWallet() == true ->
            service
                .getWalletCards(
                    companyId,
                    appSharedPreferences.user!!.id!!
                )
                .map { walletCards -> walletCards.map { WalletCardEnvelope(it) } }
        else -> Single.just(listOf(WalletCardEnvelope(null)))
    }
        .doOnSubscribe { Timber.d("Refresh wallet cards") }
        .doOnSuccess { Timber.d("Refresh wallet cards successful") }
        .doOnError {
            Timber.e(
                it,
                "Refresh wallet card failed"
            )
        }
        .subscribeOn(Schedulers.io())

    /**
     * Filters are joined with a pipe, so listOf("a", "b") is sent as "a|b".
     */
    fun getWalletConfig(filters: List<String>): Single<WalletConfig> = service
        .getWalletConfig(
            companyId,
            filters.joinToString("|")
        )
        .subscribeOn(Schedulers.io())

    /**
     * Unlike getWalletConfig, this variant takes the filter string already joined and runs on the
     * caller's coroutine context.
     */
    suspend fun getWalletConfigSuspend(filters: String) =
        service.getWalletConfigSuspend(companyId, filters)

    fun getWalletOnboarding() = service
        .getWalletOnboarding(companyId)
        .subscribeOn(Schedulers.io())

    /**
     * Any failure yields an empty list, so an empty FAQ and a failed load look the same to
     * callers.
     */
    fun getWalletOnboardingFAQ() = service
        .getWalletOnboardingFAQ(companyId)
        .subscribeOn(Schedulers.io())
        .onErrorReturn { listOf() }

    /**
     * A company without a wallet gets a default Wallet without a network call, and that default
     * still goes through doOnSuccess, overwriting the saved wallet.
     */
    fun getWalletOnce() = when {
        appSharedPreferences.user?.activeCompany?.hasWallet() == true ->
            service.getWallet(companyId)
        else -> Single.just(Wallet())
    }
        .doOnSubscribe { Timber.d("Refresh wallet") }
        .doOnSuccess {
            // The order matters: preferences, then the in-memory field, then the subject, so a
            // walletStream observer reading the wallet field sees the new value.
            Timber.d("Refresh wallet successful")
            walletSharedPreferences.wallet = it
            wallet = it
            walletSubject.onNext(Lre.Result(it))
        }
        .doOnError {
            Timber.e(
                it,
                "Refresh wallet failed"
            )
            // Errors are pushed as Lre.Error rather than ending the subject, so walletStream stays
            // usable for later refreshes.
            walletSubject.onNext(Lre.Error(it))
        }
        .subscribeOn(Schedulers.io())

    fun lockCard(cardId: Long): Single<WalletCard> =
        updateCardStatus(
            cardId,
            WalletCardStatus.LOCK
        )

    /**
     * Does the same as updateCardStatus with the LOST status, which updateCardStatus keeps
     * private.
     */
    fun opposeCard(cardId: Long) = service
        .updateCardStatus(
            companyId,
            appSharedPreferences.user!!.id!!,
            cardId,
            accountRepository.getOrPutDeviceId(),
            WalletCardStatusPost(WalletCardStatus.LOST)
        )
        .subscribeOn(Schedulers.io())
        .doOnSuccess { walletStoreToHomeStorePublish.onNext(Unit) }

    /**
     * On completion both the card list refresh and the home store notification fire; a failed
     * order triggers neither.
     */
    fun orderCard(
        pincode: String,
        cardDeliveryAddress: CardDeliveryAddress
    ): Completable =
        service
            .orderCard(
                companyId,
                appSharedPreferences.user!!.id!!,
                OrderCardBody(
                    newPin = pincode,
                    deliveryAddress = cardDeliveryAddress
                )
            )
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshWalletCards()
                walletStoreToHomeStorePublish.onNext(Unit)
            }

    /**
     * Only the card list is refreshed on success; unlike orderCard, the home store is not
     * notified.
     */
    fun orderVirtualCard(
        limitPaymentAll: BigDecimal? = null
    ): Single<WalletCard> = service
        .orderVirtualCard(
            companyId,
            appSharedPreferences.user!!.id!!,
            accountRepository.getOrPutDeviceId(),
            OrderVirtualCardBody(limitPaymentAll = limitPaymentAll)
        )
        .subscribeOn(Schedulers.io())
        .doOnSuccess { refreshWalletCards() }

    /**
     * The empty handlers only keep the subscription alive, because getWalletOnce has already
     * logged the result and pushed it to walletSubject, and adding it to compositeDisposable
     * cancels it with the store.
     */
    fun refreshWallet() {
        getWalletOnce()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {}
            )
            .addTo(compositeDisposable)
    }

    /**
     * The fetched cards are discarded here: getWalletCardsOnce stores nothing, so this call only
     * logs the outcome.
     */
    fun refreshWalletCards() {
        getWalletCardsOnce()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {}
            )
            .addTo(compositeDisposable)
    }

    fun unlockCard(cardId: Long): Single<WalletCard> =
        updateCardStatus(
            cardId,
            WalletCardStatus.UNLOCK
        )

    fun unlockCardPin(cardId: Long): Single<WalletCard> =
        updateCardStatus(
            cardId,
            WalletCardStatus.UNLOCK_PIN
        )

    fun updateCard(card: WalletCard) = service
        .updateCard(
            companyId,
            appSharedPreferences.user!!.id!!,
            card.id,
            card
        )
        .subscribeOn(Schedulers.io())

    fun updateCardLimits(
        walletCardId: Long,
        limitAtmWeek: BigDecimal? = null,
        limitPaymentWeek: BigDecimal? = null,
        limitPaymentDay: BigDecimal? = null,
        limitPaymentMonth: BigDecimal? = null,
        limitPaymentAll: BigDecimal? = null
    ): Single<WalletCard> =
        service
            .updateCardLimits(
                companyId,
                appSharedPreferences.user!!.id!!,
                walletCardId,
                WalletCardEditLimits(
                    limitAtmWeek = limitAtmWeek,
                    limitPaymentWeek = limitPaymentWeek,
                    limitPaymentDay = limitPaymentDay,
                    limitPaymentMonth = limitPaymentMonth,
                    limitPaymentAll = limitPaymentAll
                )
            )
            .subscribeOn(Schedulers.io())

    fun updateCardName(walletCardId: Long, name: String) = service
        .updateCardName(
            companyId,
            appSharedPreferences.user!!.id!!,
            walletCardId,
            WalletCardEditName(name)
        )
        .subscribeOn(Schedulers.io())

    /**
     * The same pinCode is sent as both new and confirmation PIN, so any check that the two match
     * must happen before this call.
     */
    fun updateCardPinCode(walletCardId: Long, pinCode: String): Completable =
        service
            .updateCardPinCode(
                companyId,
                appSharedPreferences.user!!.id!!,
                walletCardId,
                accountRepository.getOrPutDeviceId(),
                WalletCardEditPin(
                    newPin = pinCode,
                    confirmPin = pinCode
                )
            )
            .subscribeOn(Schedulers.io())
            .doOnComplete { refreshWalletCards() }

    /**
     * hide() exposes the subject only as an Observable, so callers cannot push values into it.
     */
    fun walletStream(): Observable<Lre<Wallet>> = walletSubject.hide()

    /**
     * Shared by lockCard, unlockCard and unlockCardPin, differing only in the status sent, and
     * each success notifies the home store.
     */
    private fun updateCardStatus(cardId: Long, cardStatus: WalletCardStatus) =
        service
            .updateCardStatus(
                companyId,
                appSharedPreferences.user!!.id!!,
                cardId,
                accountRepository.getOrPutDeviceId(),
                WalletCardStatusPost(cardStatus)
            )
            .subscribeOn(Schedulers.io())
            .doOnSuccess { walletStoreToHomeStorePublish.onNext(Unit) }

    companion object {
        /**
         * Constant string keys with company. and user. prefixes, exposed for other code; this
         * class never reads them itself.
         */
        const val COMPANY_CAN_POSTPONE_REMEDIATION = "company.can_postpone_remediation"

        const val COMPANY_HAS_REMEDIATION = "company.has_remediation"

        const val COMPANY_IS_CREATION = "company.is_creation"

        const val COMPANY_STATUS = "company.status"

        const val USER_CARDS_AVAILABLE_VIRTUAL = "user.cards_available_virtual"

        // To get the number of cards
        const val USER_CARDS_COUNT = "user.cards_count"

        // To get the ATM withdrawal week limit
        const val USER_CARDS_LIMIT_ATM_WEEK = "user.cards_limit_atm_week"

        // To get the payment limit
        const val USER_CARDS_LIMIT_PAYMENT_ALL = "user.cards_limit_payment_all"

        // To get the daily payment limit
        const val USER_CARDS_LIMIT_PAYMENT_DAY = "user.cards_limit_payment_day"

        // To get the monthly payment limit
        const val USER_CARDS_LIMIT_PAYMENT_MONTH = "user.cards_limit_payment_month"

        // To get the weekly payment limit
        const val USER_CARDS_LIMIT_PAYMENT_WEEK = "user.cards_limit_payment_week"

        // To know if can order physical card
        const val USER_CARDS_ORDER_PHYSICAL = "user.cards_order_physical"

        // To know if can order virtual card
        const val USER_CARDS_ORDER_VIRTUAL = "user.cards_order_virtual"
    }
}
