/*
 * Holds the signed-in user, the active company and that company's app config, permissions,
 * subscription, business unit, legal status and offers in memory, keeps several of them in
 * AppSharedPreferences, and publishes them through RxJava subjects. All requests go through the
 * Retrofit UserService. Most public methods return a cold Single or Completable that the caller
 * must subscribe to. The refresh methods subscribe themselves and keep their disposables in
 * compositeDisposable. The methods that replace the user pass it through onUserUpdated, which
 * compares it with the held user before persisting and emitting. observeCurrentUser and
 * updateUserActiveCompany are the two full reloads: they write the company settings first and the
 * user last.
 */
package fr.solbera.core.data

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64

import com.google.firebase.crashlytics.FirebaseCrashlytics

import fr.solbera.core.BaseApplication
import fr.solbera.core.IntercomManager
import fr.solbera.core.baseEnvironment
import fr.solbera.core.data.api.IntRange
import fr.solbera.core.data.api.RangedList
import fr.solbera.core.logging.LogStashTree
import fr.solbera.core.login.AccountRepository
import fr.solbera.core.login.accountRepository
import fr.solbera.core.model.AcceptFatca
import fr.solbera.core.model.AgreementDocument
import fr.solbera.core.model.BillingInformation
import fr.solbera.core.model.Company
import fr.solbera.core.model.CompanyAdditionalInfo
import fr.solbera.core.model.CompanyAppConfig
import fr.solbera.core.model.CompanyBusinessUnit
import fr.solbera.core.model.CompanyPermissions
import fr.solbera.core.model.CompanyShort
import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.ContractTrial
import fr.solbera.core.model.ContractTrialActivation
import fr.solbera.core.model.ContractTrialActivationPost
import fr.solbera.core.model.ContractTrialRefusalPost
import fr.solbera.core.model.ContractTrialRefusals
import fr.solbera.core.model.CreateUser
import fr.solbera.core.model.Discount
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.LegalInformations
import fr.solbera.core.model.Offer
import fr.solbera.core.model.PendingBusinessAccessRequestCompany
import fr.solbera.core.model.RcsCity
import fr.solbera.core.model.Subscription
import fr.solbera.core.model.UpsellWalletRequest
import fr.solbera.core.model.UpsellWalletRequestAppSource
import fr.solbera.core.model.UpsellWebViewSource
import fr.solbera.core.model.User
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.store.BaseStore
import fr.solbera.core.store.Communicator
import fr.solbera.core.utils.Lre

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit

import timber.log.Timber

/**
 * contentResolver is only read in postCompanyLogo, to find a Uri's MIME type. appSharedPreferences
 * has internal visibility, so other code in the module can reach the persisted copies.
 */
class UserStore(
    retrofit: Retrofit,
    private val contentResolver: ContentResolver,
    internal val appSharedPreferences: AppSharedPreferences,
    @Communicator(name = "UserStoreToHomeStore")
    val userStoreToHomeStorePublish: PublishSubject<Unit>,
    @Communicator(name = "HomeStoreToUserStore")
    val homeStoreToUserStoreObservable: Observable<Unit>
) : BaseStore<UserService>() {

    companion object {

        /**
         * This entry is removed from the results of getLegalForm and getLegalFormCategories before
         * they reach the caller.
         */
        private const val LEGAL_USER_APP = "UserApp"
    }

    /**
     * The service is built once from the injected Retrofit, and every network call in this class
     * goes through it.
     */
    override val service = retrofit.create(UserService::class.java)
    /**
     * The repository is read from the application instance rather than injected. It supplies the
     * logged-in state, the persisted activeCompanyId that init compares against, and the device id
     * sent with user updates.
     */
    val accountRepository: AccountRepository = BaseApplication.instance.accountRepository

    /**
     * Every assignment, null included, is pushed to userSubject inside a UserEnvelope, because
     * RxJava 2 subjects reject null. A direct assignment emits but skips the persistence and
     * logging done in onUserUpdated.
     */
    var user: User? = null
        set(value) {
            field = value
            userSubject.onNext(UserEnvelope(value))
        }
    /**
     * On the JVM this is named userOf, because the user property's generated getter already takes
     * the signature getUser(). Kotlin callers still write getUser().
     */
    @JvmName("userOf")
    fun getUser(): User? = user
    /**
     * Starts as an empty config. It is replaced from preferences in init, and by
     * observeCurrentUser and updateUserActiveCompany, which also persist it.
     */
    var companyAppConfig = CompanyAppConfig()
    /**
     * Holds the company, its permissions and the subscription with its features.
     * subscription.offer is the code matched against availableOffers to pick currentOffer.
     */
    var featuresPermissions = FeaturesPermissions()
    /**
     * Renamed on the JVM for the same getter clash as userOf.
     */
    @JvmName("featuresPermissionsOf")
    fun getFeaturesPermissions(): FeaturesPermissions = featuresPermissions
    /**
     * Holds the first business unit of the active company, or an empty one when the list is empty
     * or the request failed.
     */
    var companyBusinessUnit = CompanyBusinessUnit()
    /**
     * Set only by observeCurrentUser and never persisted. acceptLegalInformations reads its four
     * statuses to decide which acceptances to send.
     */
    var legalInformations = LegalInformations()
    /**
     * Holds the offers fetched for the codes found in the company's contracts, plus the current
     * subscription's offer code.
     */
    var availableOffers: List<Offer> = emptyList()

    /**
     * A BehaviorSubject, so each new subscriber of userObservable first gets the latest user. It
     * is declared before the init block, which can set user and emit through it during
     * construction.
     */
    private val userSubject = BehaviorSubject.create<UserEnvelope>()
    /**
     * Emits only when onUserUpdated sees a different activeCompany, so it has no value until the
     * first such change.
     */
    private val activeCompanySubject = BehaviorSubject.create<CompanyEnvelope>()
    /**
     * Keeps the last successfully fetched list. It is sent as the Loading payload during a refresh
     * and used as the base for logo edits.
     */
    private var companiesShort: List<CompanyShort> = listOf()
    private val companiesShortSubject = BehaviorSubject.create<Lre<List<CompanyShort>>>()
    /**
     * A null value means the list was never loaded or was cleared by a switch of active company.
     * companyUsersStream then refetches even if its subject still holds an older Result.
     */
    private var companyUsers: List<CompanyUser>? = null
    private val companyUsersSubject = BehaviorSubject.create<Lre<List<CompanyUser>>>()
    /**
     * Holds the entry of availableOffers whose code equals featuresPermissions.subscription.offer,
     * or null when none matches.
     */
    internal var currentOffer: Offer? = null
    private val currentOfferSubject = BehaviorSubject.create<Lre<OfferEnvelope>>()
    /**
     * Unlike the other lists, the cities are kept only in the subject, not in a field.
     */
    private val rcsCitiesSubject = BehaviorSubject.create<Lre<List<RcsCity>>>()
    /**
     * Set while contracts are loaded, from the first contract that has a trial.
     * activateContractTrial and refuseContractTrial dereference it with !!, so one of the reloads
     * must have run first.
     */
    var contractTrial: ContractTrial? = null

    /**
     * Kotlin runs this block after the property initializers above it, so every subject already
     * exists when onUserUpdated emits.
     */
    init {
        Timber.d("UserStore init")

        // If there is a stored user
        if (accountRepository.isAccountLoggedIn() && appSharedPreferences.user != null && appSharedPreferences.user!!.activeCompanyId == accountRepository.activeCompanyId) {

            // The stored user is restored only when the account is logged in and the stored
            // activeCompanyId equals the repository's. Otherwise the store starts empty until
            // observeCurrentUser runs.
            Timber.d("Update user on UserStore init")
            // this.user is still null here, so onUserUpdated treats the stored user as new. It
            // writes the user back, logs it and emits it. When the stored activeCompanyId is
            // non-null, the company-id branch also runs: it rewrites the same id and clears
            // documentsShownDate.
            onUserUpdated(appSharedPreferences.user!!)

            // The persisted config, permissions and business unit are restored only inside this
            // branch. Any value missing from preferences keeps its empty default.
            if (appSharedPreferences.companyAppConfig != null) {
                Timber.d("Update companyAppConfig on UserStore init")
                companyAppConfig = appSharedPreferences.companyAppConfig!!
            }
            if (appSharedPreferences.featuresPermissions != null) {
                Timber.d("Update companyUserPermissions on UserStore init")
                featuresPermissions = appSharedPreferences.featuresPermissions!!
            }
            if (appSharedPreferences.companyBusinessUnit != null) {
                Timber.d("Update companyBusinessUnit on UserStore init")
                companyBusinessUnit = appSharedPreferences.companyBusinessUnit!!
            }
        }

        // Refresh current offer on home store call
        homeStoreToUserStoreObservable
            .subscribe {
                // Each signal from the home store re-fetches the subscription and features for the
                // current user. The subscription lasts as long as compositeDisposable.
                refreshCurrentOffer()
            }
            .addTo(compositeDisposable)
    }

    /**
     * Both overloads require the company id and logo to be non-null. They build the URL from the
     * logo's id.
     */
    fun getLogoUrlForCompany(company: Company) = getLogoUrlForCompanyAndLogoId(company.id!!, company.logo!!.id)
    fun getLogoUrlForCompany(company: CompanyShort) = getLogoUrlForCompanyAndLogoId(company.id!!, company.logo!!.id)

    /**
     * Sends the user and company ids to Crashlytics and LogStashTree. Only the LogStashTree
     * updates are wrapped in the try block, so a failure there is logged and does not interrupt
     * onUserUpdated.
     */
    private fun logUser(user: User) {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        if (user.id != null) {
            firebaseCrashlytics.setUserId(user.id.toString())
            firebaseCrashlytics.setCustomKey("user_id", user.id!!)
        }
        if (user.activeCompany?.id != null) {
            firebaseCrashlytics.setCustomKey("active_company_id", user.activeCompany!!.id!!)
        }
        if (user.id != null && user.activeCompanyId != null) {
            try {
                LogStashTree.updateUserId(user.id!!)
                LogStashTree.updateCompanyId(user.activeCompanyId!!)
            } catch (e: Exception) {
                Timber.e(e, "Failed to update LogStashTree")
            }
        }
    }

    /**
     * Every user replacement ends here, and the method returns its argument so it can be used
     * directly in map. Each side effect is gated on its own comparison. Example: renaming the user
     * changes only the user, so only the first branch runs. Switching from company 3 to company 5
     * changes all three values, so all three branches run.
     */
    internal fun onUserUpdated(user: User): User {

        // Fill the active company into its pending business access requests
        user.activeCompany?.pendingBusinessAccessRequests?.forEach {
            // This mutates the passed user before the comparisons, so the equality checks already
            // see the filled-in company. It requires the active company's id and name to be
            // non-null whenever pending requests exist.
            it.company = PendingBusinessAccessRequestCompany(
                id = user.activeCompany!!.id!!,
                name = user.activeCompany!!.name!!
            )
        }

        // All three flags and the old id are read before this.user is reassigned below. Read
        // afterwards, each check would compare the new user with itself and always pass.
        val isUserUnchanged = this.user == user
        val isCompanyUnchanged = this.user?.activeCompany == user.activeCompany
        val isActiveCompanyUnchanged = this.user?.activeCompanyId == user.activeCompanyId
        val oldActiveCompanyId = this.user?.activeCompanyId

        if (!isUserUnchanged) {
            // Assigning the property triggers its setter, which emits on userSubject.
            this.user = user
            appSharedPreferences.user = user
            logUser(user)
            IntercomManager.loginUser(user)
        }
        if (!isCompanyUnchanged) {
            user.activeCompany?.let { IntercomManager.setCompany(it) }
            // Emits even when the new active company is null, wrapped so the subject accepts it.
            activeCompanySubject.onNext(CompanyEnvelope(user.activeCompany))
        }
        if (!isActiveCompanyUnchanged) {
            Timber.d("activeCompanyId updated from $oldActiveCompanyId to ${user.activeCompanyId}")
            // The repository's id is what init compares against on the next launch. Clearing
            // companyUsers makes the next companyUsersStream subscription refetch for the new
            // company.
            accountRepository.activeCompanyId = user.activeCompanyId
            // Reset company users
            companyUsers = null
            // Reset documentsShownDate
            appSharedPreferences.documentsShownDate = null
        }
        return user
    }

    /**
     * The Loading state carries the previous list so screens can keep showing it. The field and
     * the subject are updated on the main thread. This needs a user with a non-null
     * activeCompanyId.
     */
    private fun refreshCompanyUsers() {
        service.getCompanyUsers(user!!.activeCompanyId!!)
            .doOnSubscribe {
                companyUsersSubject.onNext(Lre.Loading(companyUsers))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh company users failed")
                    companyUsersSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh company users successful")
                    companyUsers = it
                    companyUsersSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Zips the first subscription (an empty Subscription when the list is empty) with the
     * features. An error in either request fails the whole zip: Error is emitted and
     * featuresPermissions stays unchanged.
     */
    private fun refreshCurrentOffer() {
        Singles.zip(
            service.getSubscriptions(user!!.activeCompanyId!!).map { it.firstOrNull() ?: Subscription() },
            service.getFeatures(user!!.activeCompanyId!!)
        )
            .doOnSubscribe {
                // The Loading state carries the offer held before the refresh.
                currentOfferSubject.onNext(Lre.Loading(OfferEnvelope(currentOffer)))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh offer failed")
                    currentOfferSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    val subscription = it.first
                    val offers = it.second
                    Timber.d("Refresh offer successful")
                    featuresPermissions = featuresPermissions.copy(
                        subscription = subscription.copy(
                            features = offers
                        ))
                    setCurrentOffer(availableOffers.firstOrNull { it.code == featuresPermissions.subscription.offer })
                    appSharedPreferences.featuresPermissions = featuresPermissions
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * There is no observeOn here, so the Loading, Result and Error states reach subscribers on the
     * io scheduler, not on the main thread.
     */
    private fun refreshRcsCities() {
        service.getRcsCities()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh rcsCities")
                rcsCitiesSubject.onNext(Lre.Loading())
            }
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve rcsCities")
                    rcsCitiesSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved ${it.size} rcsCities")
                    rcsCitiesSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Always emits a Result, even when value is null. A null value means the subscription's offer
     * code matches none of availableOffers.
     */
    private fun setCurrentOffer(value: Offer?) {
        currentOffer = value
        currentOfferSubject.onNext(Lre.Result(OfferEnvelope(value)))
    }

    /**
     * The user returned by the acceptance is held in userTmp across the flatMap. The map runs only
     * after the flatMap has set it. The fetched company then becomes the active company through
     * onUserUpdated.
     */
    fun acceptCompanyFatca(companyId: Long, acceptFatca: AcceptFatca): Completable {
        Timber.d("Accept FATCA")
        lateinit var userTmp: User
        return service.acceptCompanyFatca(companyId, acceptFatca)
            .flatMap { user: User ->
                userTmp = user
                service.getCompany(companyId)
            }
            .map { company: Company ->
                val user = userTmp.copy(
                    activeCompanyId = company.id,
                    activeCompany = company
                )
                onUserUpdated(user)
            }
            .subscribeOn(Schedulers.io())
            .ignoreElement()
    }

    /**
     * Each acceptance is sent only when its status mustBeAccepted, as read from legalInformations
     * at call time. The others become already-completed Completables.
     */
    fun acceptLegalInformations(): Completable {
        val disposable = if (legalInformations.termsOfServiceStatus.mustBeAccepted()) service.acceptTermsOfService() else Completable.complete()
        val disposableWallet = if (legalInformations.walletTermsOfServiceStatus.mustBeAccepted()) service.acceptWalletTermsOfService() else Completable.complete()
        val disposableGdpr = if (legalInformations.gdprStatus.mustBeAccepted()) service.acceptGdpr() else Completable.complete()
        val disposableWalletGdpr = if (legalInformations.walletGdprStatus.mustBeAccepted()) service.acceptWalletGdpr() else Completable.complete()

        // andThen runs the four calls one after another, and the first error stops the rest. On
        // completion refreshUser reloads legalInformations.
        return disposable
            .andThen(disposableWallet)
            .andThen(disposableGdpr)
            .andThen(disposableWalletGdpr)
            .subscribeOn(Schedulers.io())
            .doOnComplete {
                refreshUser()
            }
    }

    /**
     * Needs contractTrial to have been loaded by a reload, and a user with an active company id.
     */
    fun activateContractTrial(): Completable {
        return service.activateContractTrial(user!!.activeCompanyId!!, ContractTrialActivationPost(contractTrial!!.id))
            .subscribeOn(Schedulers.io())
    }

    /**
     * hide() keeps callers from casting back to the subject and emitting into it.
     */
    fun activeCompanyObservable(): Observable<CompanyEnvelope> {
        return activeCompanySubject.hide()
    }

    /**
     * Loading happens on first use. A subscription triggers a refresh only when the subject has no
     * value yet or last held an Error, so Loading and Result states are reused.
     */
    fun companiesShortStream(): Observable<Lre<List<CompanyShort>>> {
        return companiesShortSubject.hide()
            .doOnSubscribe {
                if (!companiesShortSubject.hasValue() || companiesShortSubject.value is Lre.Error) {
                    refreshCompaniesShort()
                }
            }
    }

    /**
     * This also refetches when companyUsers is null, which covers a switch of active company even
     * though the subject may still hold the old company's Result.
     */
    fun companyUsersStream(): Observable<Lre<List<CompanyUser>>> {
        return companyUsersSubject.hide()
            .doOnSubscribe {
                if (!companyUsersSubject.hasValue() || companyUsersSubject.value is Lre.Error || companyUsers == null) {
                    refreshCompanyUsers()
                }
            }
    }

    /**
     * The created company becomes the user's active company as soon as the response arrives.
     */
    fun createCompany(company: Company, isPendingRegistration: Boolean = false): Single<Company> {
        return service.createCompany(company, isPendingRegistration)
            .map {
                onUserUpdated(
                    user!!.copy(
                        activeCompanyId = it.id,
                        activeCompany = it
                    )
                )
                it
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The created user passes through onUserUpdated, which persists it and emits it.
     */
    fun createUser(user: CreateUser): Single<User> {
        return service.createUser(user)
            .map(::onUserUpdated)
            .subscribeOn(Schedulers.io())
    }

    /**
     * When nothing has been emitted or no offer is held, the offer is matched again from
     * availableOffers. No request is made.
     */
    fun currentOfferStream(): Observable<Lre<OfferEnvelope>> {
        return currentOfferSubject.hide()
            .doOnSubscribe {
                if (!currentOfferSubject.hasValue() || currentOffer == null) {
                    setCurrentOffer(availableOffers.firstOrNull { it.code == featuresPermissions.subscription.offer })
                }
            }
    }

    /**
     * Clears the logo of the active company's entry and emits the edited copy as a Result.
     */
    fun deleteCompanyShortLogo() {
        val updatedCompaniesShort = companiesShort.map {
            if (it.id == user!!.activeCompanyId) {
                it.copy(logo = null)
            } else {
                it
            }
        }
        companiesShortSubject.onNext(Lre.Result(updatedCompaniesShort))
    }

    /**
     * There is no subscribeOn, so the request runs on the caller's scheduler, and the in-memory
     * state is left unchanged.
     */
    fun deleteUser(): Completable {
        return service.deleteUser()
    }

    /**
     * Returns null when no user is held.
     */
    fun getActiveCompany() = user?.activeCompany

    fun getActiveCompanyId() = user?.activeCompanyId

    /**
     * Only builds the file URL from the environment base URL and the uuid. No request is made.
     */
    fun getAgreementDocumentUrl(uuid: String): String {
        return baseEnvironment.url + "agreement_documents_files/" + uuid
    }

    /**
     * Calls the service's suspend function directly, outside RxJava.
     */
    suspend fun getAgreementDocumentUuid(type: String?, applications: String?): List<AgreementDocument> = service.getAgreementDocumentsUuid(type, applications)

    fun getBillingInformations(): Single<List<BillingInformation>> {
        return service.getBillingInformations(user!!.activeCompanyId!!)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Maps each activation to its date and keeps the server's order.
     */
    fun getContractTrialActivationsDates(): Single<List<Date>> {
        return service.getContractTrialActivations(user!!.activeCompanyId!!)
            .map { contractTrialActivations: List<ContractTrialActivation> ->
                contractTrialActivations.map { it.activationDate }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only the first refusals entry is read. The result is an empty list when there is none.
     */
    fun getContractTrialRefusalsDates(): Single<List<Date>> {
        return service.getContractTrialRefusals(user!!.activeCompanyId!!)
            .map { contractTrialRefusals: List<ContractTrialRefusals> ->
                contractTrialRefusals.firstOrNull()?.refusalDates ?: emptyList()
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Without a subscription id no request is made, and the result wraps a null discount.
     */
    fun getCurrentOfferDiscount(): Single<DiscountEnvelope> {
        if (featuresPermissions.subscription.id == null) {
            return Single.just(DiscountEnvelope(null))
        }
        return service.getDiscounts(user!!.activeCompanyId!!, featuresPermissions.subscription.id!!)
            .map { discounts ->
                DiscountEnvelope(
                    discounts.sortedBy { it.validTo }
                        .firstOrNull {
                            // A discount stays valid up to and including the instant of its
                            // validTo.
                            it.validTo == null || Date().compareTo(it.validTo) <= 0
                        }
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Removes every entry equal to LEGAL_USER_APP and keeps the order of the rest.
     */
    fun getLegalForm(): Single<List<String>> {
        return service.getLegalForm()
            .map { legalForms ->
                legalForms.filterNot { it == LEGAL_USER_APP }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Removes the categories whose value equals LEGAL_USER_APP. The keys are not checked.
     */
    fun getLegalFormCategories(): Single<Map<String, String>> {
        return service.getLegalFormCategories()
            .map { legalFormCategories ->
                legalFormCategories.filterNot { it.value == LEGAL_USER_APP }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The ids are inserted as decimal text after the base URL. Example: company 12 and logo 7 give
     * "<base>companies/12/logos/7/file".
     */
    fun getLogoUrlForCompanyAndLogoId(companyId: Long, logoId: Long): String =
        String.format("%scompanies/%s/logos/%s/file", baseEnvironment.url, companyId, logoId)

    /**
     * Uses the active company id as currently held. No request is made.
     */
    fun getLogoUrlForCompanyBusinessUnit(): String =
        String.format("%scompanies/%s/business_unit/logo/preview", baseEnvironment.url, user?.activeCompanyId)

    /**
     * Appends each non-null argument as "name=value&" in a fixed order, with the values inserted
     * as given. Example: only price "9" gives "<source url>?redirect_uri=<redirect url>&price=9&".
     * The result always ends with "&".
     */
    fun getUpsellUrl(
        upsellWebViewSource: UpsellWebViewSource,
        iconUrl: String? = null,
        choiceButton: String? = null,
        price: String? = null,
        code: String? = null,
        day: String? = null,
        currentOffer: String? = null
    ): String {
        return upsellWebViewSource.url +
            "?redirect_uri=" + UpsellWebViewSource.REDIRECT.url + "&" +
            (iconUrl?.let { "icon_url=$iconUrl&" } ?: "") +
            (choiceButton?.let { "choice_button=$choiceButton&" } ?: "") +
            (price?.let { "price=$price&" } ?: "") +
            (code?.let { "code=$code&" } ?: "") +
            (day?.let { "day=$day&" } ?: "") +
            (currentOffer?.let { "current_offer=$currentOffer&" } ?: "")
    }

    /**
     * Fetches the user, then zips eight requests. All of them except getCompany fall back to
     * defaults on error, so only a failure of getUser or getCompany fails the Single. When
     * activeCompanyId is null, only the legal informations are requested and the other seven use
     * defaults.
     */
    fun observeCurrentUser(): Single<User> {
        Timber.d("Observe current user")
        return service.getUser()
            .flatMap { user: User ->
                // A Single cannot emit null, so the optional company is wrapped
                class CompanyWrapper(val company: Company? = null)

                Singles.zip(
                    // The 8 joints singles: asynchronous tasks
                    if (user.activeCompanyId != null) service.getCompany(user.activeCompanyId)
                        .map { CompanyWrapper(it) } else Single.just(CompanyWrapper()),
                    if (user.activeCompanyId != null) service.getCompanyAppConfig(user.activeCompanyId)
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get company app config")
                            // From here on, each fallback logs the error and substitutes an empty
                            // value, so one missing setting does not block the login.
                            Single.just(CompanyAppConfig())
                        } else Single.just(CompanyAppConfig()),
                    if (user.activeCompanyId != null) service.getCompanyPermissions(user.activeCompanyId)
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get company permissions")
                            Single.just(CompanyPermissions())
                        } else Single.just(CompanyPermissions()),
                    if (user.activeCompanyId != null) service.getCompanyBusinessUnits(user.activeCompanyId)
                        .map { if (it.isEmpty()) CompanyBusinessUnit() else it.first() }
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get company business units")
                            Single.just(CompanyBusinessUnit())
                        } else Single.just(CompanyBusinessUnit()),
                    service.getLegalInformations()
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get legal informations")
                            Single.just(LegalInformations())
                        },
                    if (user.activeCompanyId != null) service.getSubscriptions(user.activeCompanyId)
                        .map { it.firstOrNull() ?: Subscription() }
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get subscription")
                            Single.just(Subscription())
                        } else Single.just(Subscription()),
                    if (user.activeCompanyId != null) service.getFeatures(user.activeCompanyId)
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get features")
                            Single.just(emptyList())
                        } else Single.just(emptyList()),
                    if (user.activeCompanyId != null) service.getContracts(user.activeCompanyId)
                        .flatMap {
                            // Store the available trial
                            contractTrial = it.firstOrNull { it.trial != null }?.trial
                            // Extract all available offers
                            val offers = it.map { it.availableOffers }.flatten().toMutableList()
                            // Verify that the current offer is included, otherwise add it
                            featuresPermissions.subscription.offer?.let {
                                // Reads featuresPermissions as it stood before this reload, since
                                // the new value is only set in the zipper below. The current offer
                                // code is added only when no contract already lists it.
                                if (!offers.contains(it)) offers.add(it)
                            }
                            // The offer codes are sent as one comma-joined string. Example: ["A",
                            // "B"] is sent as "A,B".
                            service.getOffers(user.activeCompanyId, offers.joinToString(","))
                        }
                        .onErrorResumeNext { error: Throwable ->
                            Timber.e(error, "Failed to get offers")
                            Single.just(emptyList())
                        } else Single.just(emptyList())
                ) { companyWrapper, appConfig, permissions, businessUnit, legal, subscription, features, offers ->
                    // Zipper merging the eight results into the store and the user
                    companyAppConfig = appConfig
                    appSharedPreferences.companyAppConfig = appConfig
                    featuresPermissions = FeaturesPermissions(
                        company = companyWrapper.company,
                        companyPermissions = permissions,
                        subscription = subscription.copy(features = features)
                    )
                    appSharedPreferences.featuresPermissions = featuresPermissions
                    companyBusinessUnit = businessUnit
                    appSharedPreferences.companyBusinessUnit = businessUnit
                    legalInformations = legal
                    availableOffers = offers
                    // The match uses the subscription just fetched, not the one read for the
                    // contracts above.
                    setCurrentOffer(offers.firstOrNull { it.code == featuresPermissions.subscription.offer })
                    // The user's activeCompany is replaced by the fetched company, or by null when
                    // there is no active company id.
                    onUserUpdated(user.copy(activeCompany = companyWrapper.company))
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The MIME type comes from the Uri, while the bytes come from the file. An unknown type leaves
     * the part without a media type. This needs an active company.
     */
    fun postCompanyLogo(file: File, uri: Uri, updateSettingsCompanyLogo: Boolean = true): Single<IdWrapper> {
        val type = contentResolver.getType(uri)
        val requestFile = file.asRequestBody(type?.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return service.postCompanyLogo(getActiveCompanyId()!!, body, updateSettingsCompanyLogo)
            .subscribeOn(Schedulers.io())
            .doOnSuccess { idWrapper ->
                onUserUpdated(user!!.copy(activeCompany = user!!.activeCompany!!.copy(logo = idWrapper)))
                // Puts the new logo into the active company's entry of the short list and emits
                // it, so lists showing logos update without a refetch.
                val updatedCompaniesShort = companiesShort.map {
                    if (it.id == user!!.activeCompanyId) {
                        it.copy(logo = idWrapper)
                    } else {
                        it
                    }
                }
                companiesShortSubject.onNext(Lre.Result(updatedCompaniesShort))
            }
    }

    /**
     * Needs a user with an id and an active company. The source value is computed by
     * UpsellWalletRequest.getSource from the offer codes and flags.
     */
    fun postUpsellWalletRequest(
        previousOfferCode: String? = null,
        currentOfferCode: String? = null,
        appSource: UpsellWalletRequestAppSource,
        phoneNumber: String? = null,
        aborted: Boolean = false,
        isFromUpsellWalletScreen: Boolean = false
    ): Completable {
        val upsellWalletRequest = UpsellWalletRequest(
            userId = user!!.id!!,
            source = UpsellWalletRequest.getSource(
                offerCode = previousOfferCode,
                nextOfferCode = currentOfferCode,
                appSource = appSource,
                isFromUpsellWalletScreen = isFromUpsellWalletScreen,
                aborted = aborted
            ),
            phoneNumber = phoneNumber
        )

        return service.postUpsellWalletRequest(user!!.activeCompanyId!!, upsellWalletRequest)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Applies the same refetch rule as companiesShortStream: the cities are requested only when
     * there is no value yet or the last state was an Error.
     */
    fun rcsCitiesStream(): Observable<Lre<List<RcsCity>>> {
        return rcsCitiesSubject
            .hide()
            .doOnSubscribe {
                if (!rcsCitiesSubject.hasValue() || rcsCitiesSubject.value is Lre.Error) {
                    refreshRcsCities()
                }
            }
    }

    /**
     * Returns the request unchanged, with no scheduler and no change to the store.
     */
    fun rebootCompany(): Completable {
        return service.rebootCompany(user!!.activeCompanyId!!)
    }

    /**
     * Whatever the query or range, the result replaces companiesShort and is emitted as a Result,
     * so a search result becomes the held list.
     */
    fun refreshCompaniesShort(
        searchQuery: String? = null,
        workInCompanies: Boolean = true,
        range: IntRange = RangedList.RANGE_ALL
    ) {
        service.getCompaniesShort(searchQuery, workInCompanies, range)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh companiesShort")
                companiesShortSubject.onNext(Lre.Loading(companiesShort))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to retrieve companiesShort")
                    companiesShortSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Successfully retrieved ${it.size} companiesShort")
                    companiesShort = it
                    companiesShortSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Fire-and-forget wrapper around observeCurrentUser. Errors are only logged, and the
     * disposable lives in compositeDisposable.
     */
    fun refreshUser() {
        observeCurrentUser()
            .doOnSubscribe {
                Timber.d("Refresh user")
            }
            .ignoreElement()
            .subscribeBy(
                onError = {
                    Timber.e(it, "Failed to refresh user")
                },
                onComplete = {
                    Timber.d("Successfully refreshed user")
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Needs contractTrial to have been loaded, like activateContractTrial.
     */
    fun refuseContractTrial(): Completable {
        return service.refuseContractTrial(user!!.activeCompanyId!!, ContractTrialRefusalPost(contractTrial!!.id))
            .subscribeOn(Schedulers.io())
    }

    fun searchCompanies(query: String): Single<List<Company>> {
        return service.searchCompanies(query)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends the billing information for the active company. Nothing is stored locally.
     */
    fun updateBillingInformation(billingInformation: BillingInformation): Completable {
        return service.postBillingInformation(user!!.activeCompanyId!!, billingInformation)
            .subscribeOn(Schedulers.io())
    }

    /**
     * The returned company is made the active one, with activeCompanyId set from its id. The home
     * store is then signalled.
     */
    fun updateCompany(company: Company): Single<Company> {
        return service.updateCompany(company.id!!, company)
            .map {
                onUserUpdated(
                    user!!.copy(
                        activeCompanyId = it.id,
                        activeCompany = it
                    )
                )
                it
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Notify the home store of the change
                userStoreToHomeStorePublish.onNext(Unit)
            }
    }

    /**
     * Sends the additional info for the active company. Nothing is stored locally.
     */
    fun updateCompanyAdditionalInfo(companyAdditionalInfo: CompanyAdditionalInfo): Completable {
        return service.updateCompanyAdditionalInfo(user!!.activeCompanyId!!, companyAdditionalInfo)
            .subscribeOn(Schedulers.io())
    }

    fun updateSubscription(offer: Offer): Completable {
        // Only the offer code changes, on a copy. The held featuresPermissions keeps the old offer
        // until a refresh.
        val subscription = featuresPermissions.subscription.copy(offer = offer.code)
        return service.postSubscription(user!!.activeCompanyId!!, subscription)
            .doOnComplete {
                // Notify the home store of the change
                userStoreToHomeStorePublish.onNext(Unit)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The server's user is kept, but its active company fields are overwritten with those of
     * userToUpdate before onUserUpdated.
     */
    fun updateUser(userToUpdate: User): Single<User> {
        return service.updateUser(accountRepository.getOrPutDeviceId(), userToUpdate)
            .map {
                onUserUpdated(
                    it.copy(
                        activeCompanyId = userToUpdate.activeCompanyId,
                        activeCompany = userToUpdate.activeCompany
                    )
                )
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Notify the home store of the change
                userStoreToHomeStorePublish.onNext(Unit)
            }
    }

    /**
     * The steps run in sequence: switch, app config, business units, company data, contracts and
     * offers, then the user. Every step after the switch falls back on error, so only the switch
     * request or a missing held user fails the Single. Each step writes its store field before the
     * next one starts.
     */
    fun updateUserActiveCompany(companyId: Long): Single<User> {
        Timber.d("Switch to active company with id $companyId")
        return service.updateUserActiveCompany(companyId)
            .andThen(
                service.getCompanyAppConfig(companyId)
                    .onErrorResumeNext { error: Throwable ->
                        Timber.e(error, "Failed to get company app config")
                        Single.just(CompanyAppConfig())
                    }
            )
            .flatMap {
                companyAppConfig = it
                appSharedPreferences.companyAppConfig = companyAppConfig
                service.getCompanyBusinessUnits(companyId)
                    .onErrorResumeNext { error: Throwable ->
                        Timber.e(error, "Failed to get company business units")
                        Single.just(emptyList())
                    }
            }
            .flatMap {
                // An empty list leaves an empty business unit, the same as in observeCurrentUser.
                companyBusinessUnit = if (it.isEmpty()) CompanyBusinessUnit() else it.first()
                appSharedPreferences.companyBusinessUnit = companyBusinessUnit
                Singles.zip(
                    service.getCompany(companyId),
                    service.getCompanyPermissions(companyId),
                    service.getSubscriptions(companyId).map { it.firstOrNull() ?: Subscription() },
                    service.getFeatures(companyId)
                ) { company, permissions, subscription, features ->
                    Triple(company, permissions, subscription.copy(features = features))
                }.onErrorResumeNext { error: Throwable ->
                    Timber.e(error, "Failed to get company permissions")
                    // When any of the four requests fails, all three values fall back together.
                    // The user then gets activeCompanyId = companyId with an empty Company().
                    Single.just(Triple(Company(), CompanyPermissions(), Subscription()))
                }
            }
            .flatMap {
                val company = it.first
                // This is set before the contracts step, so the offer code checked below is the
                // new company's.
                featuresPermissions = FeaturesPermissions(
                    company = it.first,
                    companyPermissions = it.second,
                    subscription = it.third
                )
                appSharedPreferences.featuresPermissions = featuresPermissions
                // Single.just carries the company through the contracts step. ::Pair makes the
                // zipper.
                Single.zip(
                    Single.just(company),
                    service.getContracts(companyId)
                        .flatMap {
                            // Store the available trial
                            contractTrial = it.firstOrNull { it.trial != null }?.trial
                            // Extract all available offers
                            val offers = it.map { it.availableOffers }.flatten().toMutableList()
                            // Verify that the current offer is included, otherwise add it
                            featuresPermissions.subscription.offer?.let {
                                if (!offers.contains(it)) offers.add(it)
                            }
                            service.getOffers(companyId, offers.joinToString(","))
                        },
                    ::Pair
                )
                    .onErrorResumeNext { error: Throwable ->
                        Timber.e(error, "Failed to get company business contracts")
                        // On failure the company is kept and the offers list is empty.
                        Single.just(Pair(company, emptyList()))
                    }
            }
            .map {
                val company = it.first
                availableOffers = it.second
                // An empty availableOffers leaves currentOffer null, and that null is emitted as a
                // Result.
                setCurrentOffer(availableOffers.firstOrNull { it.code == featuresPermissions.subscription.offer })
                company
            }
            .map {
                // The user is replaced last, so the change of activeCompanyId clears companyUsers
                // and updates the account repository after the settings are in place.
                onUserUpdated(
                    user!!.copy(
                        activeCompanyId = companyId,
                        activeCompany = it
                    )
                )
            }
            .subscribeOn(Schedulers.io())
    }

    fun updateUserPassword(newPassword: String): Completable {
        Timber.d("Update password")
        // The UTF-8 bytes are Base64-encoded. Example: "ab" becomes "YWI=". Base64.DEFAULT also
        // appends a line break.
        val password = Base64.encodeToString(newPassword.toByteArray(charset("UTF-8")), Base64.DEFAULT)
        return service.updateUserPassword(UpdatePasswordBody(password))
            .subscribeOn(Schedulers.io())
    }

    fun updateUserSignature(signature: Bitmap): Completable {
        val stream = ByteArrayOutputStream()
        // The PNG compression runs at call time on the calling thread, before anything subscribes
        // to the returned Completable.
        signature.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream)
        val requestFile = stream.toByteArray().toRequestBody("image/png".toMediaType())
        val body = MultipartBody.Part.createFormData("file", "signature.png", requestFile)
        // After the upload the user is reloaded in the background and the home store is signalled.
        // There is no subscribeOn, so the request runs on the subscriber's scheduler.
        return service.updateUserSignature(body)
            .doOnComplete {
                refreshUser()
                userStoreToHomeStorePublish.onNext(Unit)
            }
    }

    /**
     * Same flow as updateUser, as a suspend function: the active company fields come from
     * userToUpdate, and the home store is signalled after onUserUpdated returns.
     */
    suspend fun updateUserSuspend(userToUpdate: User): User {
        return service.updateUserSuspend(accountRepository.getOrPutDeviceId(), userToUpdate)
            .let {
                onUserUpdated(
                    it.copy(
                        activeCompanyId = userToUpdate.activeCompanyId,
                        activeCompany = userToUpdate.activeCompany
                    )
                )
            }
            .also {
                // Notify the home store of the change
                userStoreToHomeStorePublish.onNext(Unit)
            }
    }

    /**
     * Replays the latest UserEnvelope to each new subscriber, including one with a null user.
     */
    fun userObservable(): Observable<UserEnvelope> {
        return userSubject.hide()
    }

    /**
     * Each envelope wraps a nullable value, because RxJava 2 subjects and Singles cannot emit
     * null.
     */
    data class CompanyEnvelope(
        val company: Company?
    )

    data class DiscountEnvelope(
        val discount: Discount?
    )

    data class OfferEnvelope(
        val offer: Offer?
    )

    data class UserEnvelope(
        val user: User?
    )
}
