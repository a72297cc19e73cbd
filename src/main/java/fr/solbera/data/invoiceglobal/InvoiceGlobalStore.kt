/*
 * Keeps one company's invoice settings, reference lists and invoice counts in memory and serves
 * them to the UI as streams of Lre states. Each cached item has two parts: a BehaviorSubject that
 * replays its latest Loading, Result or Error, and a plain field that holds the last successful
 * value, which is carried inside each new Loading. Streams start a network refresh when a
 * subscriber arrives and there is no state yet, the last state is an Error, or the cache is empty.
 * Config edits pass through debounced PublishSubjects, are sent to the backend only when they
 * differ from the cached value, and are folded back into the subjects by the subscriptions set up
 * in init. Thin Rx and suspend proxies to InvoiceGlobalService sit beside this cache; they leave
 * it untouched unless noted.
 */
package fr.solbera.data.invoiceglobal

import android.annotation.SuppressLint
import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.VatType
import fr.solbera.core.store.Communicator
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.core.utils.Lre
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoiceglobal.network.InvoiceGlobalService
import fr.solbera.data.invoices.models.InvoicesCount
import fr.solbera.data.quotations.models.QuotationsCount
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import retrofit2.Retrofit
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Signals from invoicesStoreToInvoiceGlobalStoreObservable carry no data; each one only makes init
 * call refreshInvoicesCount. The companyId is handed to CompanyBaseStore and passed to every
 * company-scoped service call.
 */
class InvoiceGlobalStore(
    retrofit: Retrofit,
    companyId: Long,
    @Communicator(name = "InvoicesStoreToInvoiceGlobalStore")
    val invoicesStoreToInvoiceGlobalStoreObservable: Observable<Unit>,
) : CompanyBaseStore<InvoiceGlobalService>(companyId) {

    /**
     * Built by Retrofit from the InvoiceGlobalService interface, so every call below is an HTTP
     * request defined there.
     */
    override val service: InvoiceGlobalService = retrofit.create(InvoiceGlobalService::class.java)

    /**
     * push to this subject to update invoice config on backend
     */
    private val invoiceConfigUpdateSubject = PublishSubject.create<InvoiceConfig>()

    /**
     * push to this subject to update invoice translation config on backend
     */
    private val invoiceTranslationConfigUpdateSubject = PublishSubject.create<InvoiceTranslationConfig>()
    /**
     * Debounce sends only the last config pushed before a one-second pause: with pushes at 0 s,
     * 0.4 s and 0.9 s, only the 0.9 s one goes on, at about 1.9 s. A config equal (by equals) to
     * the cached one becomes a Result with no request. Request failures become Lre.Error values,
     * so one failed save does not end this stream.
     */
    private val invoiceConfigUpdateObservable: Observable<Lre<InvoiceConfig>> = invoiceConfigUpdateSubject
        .debounce(1, TimeUnit.SECONDS)
        .flatMap { invoiceConfig ->
            when (invoiceConfig) {
                // The qualified name is needed because the lambda parameter has the same name as
                // the property and would otherwise shadow it.
                this@InvoiceGlobalStore.invoiceConfig -> Observable.just(Lre.Result(invoiceConfig))
                else -> {
                    // Uses the default flag, so invoiceConfigSubject gets a Loading holding the
                    // new config as the request starts.
                    updateInvoiceConfigToBack(invoiceConfig)
                        .toObservable()
                        .map { Lre.Result(it) as Lre<InvoiceConfig> }
                        .onErrorReturn { Lre.Error(it) }
                }
            }
        }

    /**
     * Same debounce and skip-if-unchanged flow as the invoice config pipeline, for translation
     * configs.
     */
    private val invoiceTranslationConfigUpdateObservable: Observable<Lre<InvoiceTranslationConfig>> =
        invoiceTranslationConfigUpdateSubject
            .debounce(1, TimeUnit.SECONDS)
            .flatMap { config ->
                when (config) {
                    // Here the name refers to the store property, because the lambda parameter is
                    // called config.
                    invoiceTranslationConfig -> Observable.just(Lre.Result(config))
                    else -> {
                        updateInvoiceTranslationConfigToBack(config)
                            .toObservable()
                            .map { Lre.Result(it) as Lre<InvoiceTranslationConfig> }
                            .onErrorReturn { Lre.Error(it) }
                    }
                }
            }

    /**
     * Updated by refreshes, by the update pipeline in init and by the onUpdate callbacks; the
     * nullable field next to it changes only on success.
     */
    private val invoiceConfigSubject = BehaviorSubject.create<Lre<InvoiceConfig>>()
    private var invoiceConfig: InvoiceConfig? = null
    private val invoiceTranslationConfigSubject =
        BehaviorSubject.create<Lre<InvoiceTranslationConfig>>()
    /**
     * Public and writable. Besides carrying the previous result inside Loading states, it is the
     * value the translation update pipeline compares against to skip unchanged saves.
     */
    var invoiceTranslationConfig: InvoiceTranslationConfig? = null
    private val vatTypesSubject = BehaviorSubject.create<Lre<List<VatType>>>()
    private var vatTypes: List<VatType> = emptyList()

    private val countriesSubject = BehaviorSubject.create<Lre<List<Country>>>()
    private var countries: List<Country> = emptyList()
    /**
     * Filled only by refreshInvoicesCount, so it stays empty until that runs, through init or a
     * direct call.
     */
    private val invoicesCountSubject = BehaviorSubject.create<Lre<InvoicesCount>>()
    private var invoicesCount: InvoicesCount? = null

    private val invoiceLineCategoriesSubject =
        BehaviorSubject.create<Lre<List<InvoiceLineCategory>>>()
    private var invoiceLineCategories: List<InvoiceLineCategory> = emptyList()

    /**
     * hide() keeps callers from casting back to the subject and pushing values.
     */
    fun countriesStream(): Observable<Lre<List<Country>>> =
        countriesSubject.hide()
            .doOnSubscribe {
                when {
                    // While a first load runs, countries is still empty, so a second subscriber in
                    // that time starts another request.
                    !countriesSubject.hasValue() || countriesSubject.value is Lre.Error ||
                        countries.isEmpty() -> refreshCountries()
                }
            }

    fun invoiceLineCategoriesStream(): Observable<Lre<List<InvoiceLineCategory>>> =
        invoiceLineCategoriesSubject.hide()
            .doOnSubscribe {
                when {
                    // Same refresh rule as countriesStream: no state yet, an Error, or an empty
                    // cached list.
                    !invoiceLineCategoriesSubject.hasValue() ||
                        invoiceLineCategoriesSubject.value is Lre.Error ||
                        invoiceLineCategories.isEmpty() -> refreshInvoiceLineCategories()
                }
            }

    /**
     * proxy to backend for getting [InvoiceTranslationConfig] for given country id
     *
     * @param countryId country id of translation
     *
     * @return [InvoiceTranslationConfig] for given country
     */
    @Deprecated("Use suspended function")
    fun getInvoiceTranslationConfig(countryId: Long): Single<InvoiceTranslationConfig> {
        Timber.d("Get invoice translation config")

        // Returns the service Single as is, with no subscribeOn, so the caller decides which
        // thread runs it.
        return service.getInvoiceTranslationConfig(companyId, countryId)
    }

    /**
     * proxy to backend for getting [InvoiceTranslationConfig] for default country (default one for now is
     * French)
     *
     * @param countryId country id of translation if not set, default country is used
     *
     * @return [InvoiceTranslationConfig] requested country, or default one
     */
    fun getInvoiceTranslationConfigOrDefault(countryId: Long? = null): Single<InvoiceTranslationConfig> {
        // With countryId 42 the config for 42 is fetched. With null, the cached countries are
        // used, or fetched if the cache is empty, and the id of the one whose code is
        // Locale.FRANCE.country ("FR") is used. first throws if no country matches, which fails
        // the Single. A list fetched here is not stored in countries.
        Timber.d("Get invoice translation config")

        // return requested country invoice translation or default one
        val countryIdSingle = countryId
            ?.let { Single.just(it) } // just return countryId
            ?: (countries.takeIf { it.isNotEmpty() }?.let { Single.just(it) } ?: service.getCountries()) // get country first
                .map { countries ->
                    countries.first { it.code == Locale.FRANCE.country }.id
                } // get default country id

        // get invoice translation data for given country id
        return countryIdSingle.flatMap { getInvoiceTranslationConfig(it) }
    }

    /**
     * Add unit id to Backend's user favorites list
     */
    fun addUnitToFavorites(unitId: Long): Completable =
        service.addUnitToFavorites(companyId, unitId)
            .subscribeOn(Schedulers.io())

    /**
     * Not scoped to the company, unlike most calls here.
     */
    fun getApeCodes(): Single<List<ApeCode>> = service.getApeCodes()
        .subscribeOn(Schedulers.io())

    /**
     * Returns the list without updating countries or countriesSubject.
     */
    suspend fun getCountries(): List<Country> = service.getCountriesSuspend()

    /**
     * Failures come back as an Lre.Error value inside a successful Single, not as an error signal.
     */
    fun getEnabledAndValidatedInvoiceBankAccounts(): Single<Lre<List<BankAccountInvoice>>> =
        service.getInvoiceBankAccounts(companyId)
            .subscribeOn(Schedulers.io())
            .map<Lre<List<BankAccountInvoice>>> { Lre.Result(it) }
            .onErrorReturn { Lre.Error(it) }

    suspend fun getEnabledAndValidatedInvoiceBankAccountsSuspend(): List<BankAccountInvoice> =
        service.getInvoiceBankAccountsSuspend(companyId)

    @Deprecated("Use suspended function")
    fun getInvoiceConfig(): Single<InvoiceConfig> {
        Timber.d("Get invoiceConfig")

        return service.getInvoiceConfig(companyId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Suspend form of getInvoiceConfig. It updates neither invoiceConfig nor invoiceConfigSubject.
     */
    suspend fun getInvoiceConfigSuspend(): InvoiceConfig {
        Timber.d("Get invoiceConfig")

        return service.getInvoiceConfigSuspend(companyId)
    }

    /**
     * This suspend call also updates the cache and the subject, so invoiceLineCategoriesStream
     * subscribers see the new list.
     */
    suspend fun getInvoiceLineCategoriesSuspend(): List<InvoiceLineCategory> {
        Timber.d("Get invoice line categories")

        return service.getInvoiceLineCategoriesSuspend().also {
            invoiceLineCategories = it
            invoiceLineCategoriesSubject.onNext(Lre.Result(it))
        }
    }

    /**
     * Always uses the country whose code is "FR". It reads the cached countries, or fetches them
     * inline when the cache is empty, without caching the fetched list. first throws
     * NoSuchElementException if no country matches.
     */
    suspend fun getInvoiceTranslationConfigSuspend(): InvoiceTranslationConfig {
        Timber.d("Get invoice translation config")

        // get country id of default country
        val countryId = countries.ifEmpty { service.getCountriesSuspend() }
            .first { country -> country.code == Locale.FRANCE.country }
            .id

        return service.getInvoiceTranslationConfigSuspend(companyId, countryId)
    }

    /**
     * query and lang are passed through unchanged; null is sent as null.
     */
    fun getInvoiceUnits(query: String? = null, lang: String? = null): Single<List<InvoiceUnit>> =
        service.getUnits(companyId, query, lang)
            .subscribeOn(Schedulers.io())

    @Deprecated("Use suspended function")
    fun getInvoicesCount(): Single<InvoicesCount> =
        service.getInvoicesCount(companyId)
            .subscribeOn(Schedulers.io())

    suspend fun getInvoicesCountSuspend(): InvoicesCount = service.getInvoicesCountSuspend(companyId)

    suspend fun getQuotationsCount(): QuotationsCount = service.getQuotationsCount(companyId)

    @Deprecated("Use suspended function")
    fun getVatTypes(): Single<List<VatType>> {
        Timber.d("Get VatTypes")

        return service.getVatTypes()
            .subscribeOn(Schedulers.io())
    }

    suspend fun getVatTypesSuspend(): List<VatType> {
        Timber.d("Get VatTypes")

        return service.getVatTypesSuspend()
    }

    /**
     * A new subscriber starts refreshInvoiceConfig if there is no state yet, the last state is an
     * Error, or no config has loaded successfully.
     */
    fun invoiceConfigStream(): Observable<Lre<InvoiceConfig>> =
        invoiceConfigSubject.hide()
            .doOnSubscribe {
                when {
                    !invoiceConfigSubject.hasValue() ||
                        invoiceConfigSubject.value is Lre.Error ||
                        invoiceConfig == null -> refreshInvoiceConfig()
                }
            }

    /**
     * Unlike the other streams, subscribing starts no load; the subject gets values only from
     * refreshInvoiceTranslationConfig, the translation update pipeline or
     * updateInvoiceTranslationConfigToBackSuspend.
     */
    fun invoiceTranslationConfigStream(): Observable<Lre<InvoiceTranslationConfig>> =
        invoiceTranslationConfigSubject.hide()

    /**
     * Emits only what refreshInvoicesCount pushes; subscribing starts no request.
     */
    fun invoicesCount(): Observable<Lre<InvoicesCount>> =
        invoicesCountSubject.hide()

    /**
     * Leaves the cached invoiceConfig as it was. Because the last state is now an Error, the next
     * invoiceConfigStream subscriber starts a refresh.
     */
    fun onUpdateInvoiceConfigError(throwable: Throwable) {
        invoiceConfigSubject.onNext(Lre.Error(throwable))
    }

    /**
     * Stores the updated [InvoiceConfig] and publishes it as a result
     */
    fun onUpdateInvoiceConfigSuccess(invoiceConfig: InvoiceConfig) {
        // Writing the cache also moves the baseline for the update pipeline's skip-if-unchanged
        // check.
        this.invoiceConfig = invoiceConfig
        invoiceConfigSubject.onNext(Lre.Result((invoiceConfig)))
    }

    /**
     * Errors are logged and published but leave invoiceConfig unchanged, so later Loading states
     * still carry the last good config.
     */
    fun refreshInvoiceConfig() {
        service.getInvoiceConfig(companyId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh invoice config")
                // This runs on the calling thread when the subscription starts, before the request
                // is moved to io, so subscribers see Loading at once. On the first load the
                // previous value is null.
                invoiceConfigSubject.onNext(Lre.Loading(invoiceConfig))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh invoice config failed")
                    invoiceConfigSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh invoice config successful")
                    invoiceConfig = it
                    invoiceConfigSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Loads the config for the "FR" country. Cached countries are used when present; otherwise
     * they are fetched for this call only and not stored. A missing "FR" entry makes first throw,
     * which ends in the onError branch.
     */
    fun refreshInvoiceTranslationConfig() {
        // get country id
        (countries.takeIf { it.isNotEmpty() }?.let { Single.just(it) } ?: service.getCountries())
            .flatMap { countries ->
                val vatCountry = countries.first { it.code == Locale.FRANCE.country }
                service.getInvoiceTranslationConfig(companyId, vatCountry.id)
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh invoice translation config")
                invoiceTranslationConfigSubject.onNext(Lre.Loading(invoiceTranslationConfig))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh invoice translation config failed")
                    invoiceTranslationConfigSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh invoice translation config successful")
                    invoiceTranslationConfig = it
                    invoiceTranslationConfigSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Uses the Rx getInvoicesCount, which already subscribes on io. The subscription is added to
     * compositeDisposable like the other refreshes.
     */
    @SuppressLint("CheckResult")
    fun refreshInvoicesCount() {
        Timber.d("Refresh InvoicesCount")

        getInvoicesCount()
            .doOnSubscribe {
                // The Loading carries the last successful count, null before any success.
                invoicesCountSubject.onNext(Lre.Loading(invoicesCount))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.d("Successfully retrieved InvoicesCount")
                    invoicesCount = it
                    invoicesCountSubject.onNext(Lre.Result(it))
                },
                {
                    Timber.e(it, "Failed to retrieve InvoicesCount")
                    invoicesCountSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Same Loading, Result and Error flow as refreshInvoiceConfig. A failure keeps the cached
     * vatTypes list and publishes only the Error.
     */
    fun refreshVatTypes() {
        service.getVatTypes()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh vat types")
                vatTypesSubject.onNext(Lre.Loading(vatTypes))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh vat type failed")
                    vatTypesSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh vat types successful. Retrieved ${it.size} VatTypes")
                    vatTypes = it
                    vatTypesSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Remove unit id from Backend's user favorites list
     */
    fun removeUnitFromFavorites(unitId: Long): Completable =
        service.removeUnitFromFavorites(companyId, unitId)
            .subscribeOn(Schedulers.io())

    /**
     * Subscribed on io; completes or errors as the backend replies, and touches no cache here.
     */
    fun resetInvoices(): Completable =
        service.resetInvoices(companyId)
            .subscribeOn(Schedulers.io())

    /**
     * Returns at once. The save runs after the one-second debounce, and its outcome reaches
     * invoiceConfigStream subscribers through the pipeline set up in init.
     */
    fun updateInvoiceConfig(invoiceConfig: InvoiceConfig) {
        invoiceConfigUpdateSubject.onNext(invoiceConfig)
    }

    /**
     * Does not write the cache or publish a Result. Callers outside the debounce pipeline report
     * the outcome through onUpdateInvoiceConfigSuccess or onUpdateInvoiceConfigError. Passing
     * false for the flag skips the Loading state.
     */
    fun updateInvoiceConfigToBack(
        invoiceConfig: InvoiceConfig,
        pushLoadingStateToInvoiceConfigSubject: Boolean = true
    ): Single<InvoiceConfig> =
        service.updateInvoiceConfig(companyId, invoiceConfig)
            .doOnSubscribe {
                // doOnSubscribe sits before subscribeOn, so this push runs on the io thread.
                if (pushLoadingStateToInvoiceConfigSubject) {
                    invoiceConfigSubject.onNext(Lre.Loading(invoiceConfig))
                }
            }
            .subscribeOn(Schedulers.io())

    /**
     * Publishes the saved config as a Result but leaves the invoiceConfig field unchanged, so the
     * debounce pipeline still compares against the earlier value.
     */
    suspend fun updateInvoiceConfigToBackSuspend(invoiceConfig: InvoiceConfig): InvoiceConfig {
        return service.updateInvoiceConfigSuspend(companyId, invoiceConfig).also {
            invoiceConfigSubject.onNext(Lre.Result(it))
        }
    }

    /**
     * Returns at once; the save runs after the one-second debounce and only if the config differs
     * from invoiceTranslationConfig.
     */
    fun updateInvoiceTranslationConfig(invoiceTranslationConfig: InvoiceTranslationConfig) {
        invoiceTranslationConfigUpdateSubject.onNext(invoiceTranslationConfig)
    }

    /**
     * Called only from the debounce pipeline, whose subscriber in init stores and publishes the
     * result.
     */
    private fun updateInvoiceTranslationConfigToBack(invoiceTranslationConfig: InvoiceTranslationConfig): Single<InvoiceTranslationConfig> {
        return service.updateInvoiceTranslationConfig(companyId, invoiceTranslationConfig)
            .doOnSubscribe {
                invoiceTranslationConfigSubject.onNext(Lre.Loading(invoiceTranslationConfig))
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Publishes the saved config as a Result; invoiceTranslationConfig is not written here.
     */
    suspend fun updateInvoiceTranslationConfigToBackSuspend(invoiceTranslationConfig: InvoiceTranslationConfig): InvoiceTranslationConfig {
        return service.updateInvoiceTranslationConfigSuspend(
            companyId,
            invoiceTranslationConfig
        ).also { invoiceTranslationConfigSubject.onNext(Lre.Result(it)) }
    }

    /**
     * A new subscriber starts refreshVatTypes if there is no state yet, the last state is an
     * Error, or the cached list is empty.
     */
    fun vatTypesStream(): Observable<Lre<List<VatType>>> =
        vatTypesSubject.hide()
            .doOnSubscribe {
                when {
                    !vatTypesSubject.hasValue() ||
                        vatTypesSubject.value is Lre.Error ||
                        vatTypes.isEmpty() -> refreshVatTypes()
                }
            }

    /**
     * Runs only from countriesStream. A success replaces the cached list that the
     * translation-config lookups read to find the "FR" country id.
     */
    private fun refreshCountries() {
        service.getCountries()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh countries")
                countriesSubject.onNext(Lre.Loading(countries))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh countries failed")
                    countriesSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh countries successful. Retrieved ${it.size} countries")
                    countries = it
                    countriesSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Returns the Disposable that addTo also adds to compositeDisposable; the only caller ignores
     * it.
     */
    private fun refreshInvoiceLineCategories(): Disposable {
        return service.getInvoiceLineCategories()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                Timber.d("Refresh invoice line categories")
                invoiceLineCategoriesSubject.onNext(Lre.Loading(invoiceLineCategories))
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.e(it, "Refresh invoice line categories failed")
                    invoiceLineCategoriesSubject.onNext(Lre.Error(it))
                },
                onSuccess = {
                    Timber.d("Refresh invoice line categories successful. Retrieved ${it.size} invoice line categories")
                    invoiceLineCategories = it
                    invoiceLineCategoriesSubject.onNext(Lre.Result(it))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Kotlin runs property initializers and init blocks in the order written. This block comes
     * after every subject and pipeline it uses, so moving it higher would make it read them before
     * they are created.
     */
    init {
        invoicesStoreToInvoiceGlobalStoreObservable
            .subscribe {
                // Every signal starts a new request, even if an earlier one is still running.
                refreshInvoicesCount()
            }
            .addTo(compositeDisposable)

        // observeOn moves delivery to the main thread, so the cache writes and subject pushes
        // below happen there.
        invoiceConfigUpdateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Lre.Loading -> {
                            invoiceConfigSubject.onNext(Lre.Loading(it.previousResult))
                        }
                        is Lre.Result -> {
                            // Storing the saved config first means the next identical update is
                            // skipped without a request.
                            invoiceConfig = it.result
                            invoiceConfigSubject.onNext(Lre.Result(invoiceConfig!!))
                        }
                        is Lre.Error -> {
                            invoiceConfigSubject.onNext(Lre.Error(it.throwable))
                        }
                    }
                },
                {
                    // Reached only if the merged stream itself fails. Rx then ends this
                    // subscription, so later updateInvoiceConfig calls are no longer processed.
                    invoiceConfigSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)

        invoiceTranslationConfigUpdateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    when (it) {
                        is Lre.Loading -> {
                            invoiceTranslationConfigSubject.onNext(Lre.Loading(it.previousResult))
                        }
                        is Lre.Result -> {
                            // Also updates the public property that the translation pipeline
                            // compares new configs against.
                            invoiceTranslationConfig = it.result
                            invoiceTranslationConfigSubject.onNext(Lre.Result(invoiceTranslationConfig!!))
                        }
                        is Lre.Error -> {
                            invoiceTranslationConfigSubject.onNext(Lre.Error(it.throwable))
                        }
                    }
                },
                {
                    // Reached only if the merged stream itself fails. As with the invoice config
                    // pipeline, this subscription then ends.
                    invoiceTranslationConfigSubject.onNext(Lre.Error(it))
                }
            )
            .addTo(compositeDisposable)
    }
}
