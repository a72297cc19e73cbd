/*
 * Backs the company edit screen: it combines the active company, APE codes and RCS cities into one
 * editable state, checks fields as they change or lose focus, and saves the edited company. Check
 * results live in mutable error flags that handlers update before calling createAndPushViewState,
 * which rebuilds the whole CompanyEdit state from the current fields. Change handlers only clear
 * an error once the value is valid, while unfocus handlers and onUpdateCompany raise it. Logo,
 * legal form and update calls show Loading first, then push the rebuilt state plus an action or
 * navigation event, and every subscription is added to compositeDisposable.
 */
package fr.solbera.settings.companyedit

import android.net.Uri

import fr.solbera.core.BaseViewModel
import fr.solbera.core.base.DefaultNavigationEvent
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.Company
import fr.solbera.core.model.RcsCity
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Filters
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.VatHelper
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import java.math.BigDecimal
import java.util.Date

import timber.log.Timber

class CompanyEditViewModel(
    private val userStore: UserStore,
    invoiceGlobalStore: InvoiceGlobalStore,
    private val companyLogoUseCase: CompanyLogoUseCase,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) :
    BaseViewModel<CompanyEditViewState, DefaultNavigationEvent, CompanyEditActionEvent>() {
    
    /**
     * Error flags persist between pushes and are copied into every CompanyEdit state.
     */
    private var showErrorNameIsEmpty = false
    private var showErrorPostalCodeIsInvalid = false
    private var showErrorSiretIsInvalid = false
    // A SIRET is exactly 14 digits
    private val siretRegex = "^[0-9]{14}$".toRegex()
    /**
     * Null until the first combined emission; while null, any non-empty APE code fails
     * isApeCodeValid and is saved as no APE code.
     */
    private var apeCodeList: List<ApeCode>? = null
    private var showErrorApeCode = false
    private var showErrorCapitalIsInvalid = false
    /**
     * Needs an active company when the view model is built, or the !! throws. It is replaced by
     * each company emission and by the saved company after an update.
     */
    private var company: Company = userStore.getActiveCompany()!!
    /**
     * Cached after the first successful load, so later calls skip the request.
     */
    private var legalForms: List<String>? = null
    /**
     * Edited VAT number and start date; each combined emission resets both to the company's
     * values.
     */
    private var vatNumber: String? = null
    private var activityStartDate: Date? = null
    private var showErrorVatNumberInvalid = false
    private var rcsCities: List<RcsCity> = emptyList()
    
    init {
        // combineLatest waits until all three sources have emitted once, so Loading stays until
        // then.
        pushViewState(CompanyEditViewState.Loading)
        
        val companyEnv = userStore.activeCompanyObservable()
        val apeCodes = invoiceGlobalStore.getApeCodes().toObservable()
        val rcs = userStore.rcsCitiesStream()
        
        // The combiner runs on every emission of any source, rebuilding the state with the latest
        // of the other two. An error from any source ends the stream with an Error state.
        Observables.combineLatest(companyEnv, apeCodes, rcs) { companyEnvelope, apeCodesResults, rcsResults ->
            company = companyEnvelope.company!!
            apeCodeList = apeCodesResults
            vatNumber = company.vatNumber
            activityStartDate = company.activityStartDate
            // Any Lre value other than Result gives an empty city list instead of an error.
            rcsCities = when (rcsResults) {
                is Lre.Result -> rcsResults.result
                else -> emptyList()
            }
            // The combiner pushes the state itself; its result is not used downstream.
            createAndPushViewState()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { pushViewState(CompanyEditViewState.Error(it)) })
            .addTo(compositeDisposable)
    }
    
    /**
     * The only place CompanyEdit states are built, so a new field or flag must be added here to
     * reach the screen.
     */
    private fun createAndPushViewState() {
        pushViewState(
            CompanyEditViewState.CompanyEdit(
                company,
                showErrorNameIsEmpty,
                showErrorPostalCodeIsInvalid,
                showErrorSiretIsInvalid,
                apeCodeList,
                showErrorApeCode,
                showErrorCapitalIsInvalid,
                vatNumber,
                activityStartDate,
                showErrorVatNumberInvalid,
                rcsCities,
                userStore.featuresPermissions
            )
        )
    }
    
    private fun isNameValid(name: String?) = !name.isNullOrEmpty()
    
    /**
     * Empty is valid; otherwise only the length is checked, so "7500A" passes and "7500" fails.
     */
    private fun isPostalCodeValid(postalCode: String?) = postalCode.isNullOrEmpty() || postalCode.length == 5
    
    /**
     * Empty is valid; "12345678901234" passes, while a 13-digit value or one with spaces fails.
     */
    private fun isSiretValid(siret: String?) = siret.isNullOrEmpty() || siret.matches(siretRegex)
    
    /**
     * Both sides go through Filters.clean before comparing; an empty code is valid.
     */
    private fun isApeCodeValid(apeCode: String?): Boolean {
        if (apeCode.isNullOrEmpty()) return true
        return apeCodeList
            ?.firstOrNull { Filters.clean(apeCode) == Filters.clean(it.code) } != null
    }
    
    /**
     * Any text BigDecimal parses counts, e.g. "1000.50" passes while "1 000" throws and fails.
     */
    private fun isCapitalValid(capital: String?): Boolean {
        if (capital.isNullOrEmpty()) return true
        return try {
            BigDecimal(capital)
            true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Empty is valid; anything else is decided by VatHelper.
     */
    private fun isValidVatNumber(vatNumber: String?) = vatNumber.isNullOrEmpty() || VatHelper.isValidVatNumber(vatNumber)
    
    /**
     * An invalid value keeps the previous flag and pushes nothing; the error is raised on unfocus
     * or submit.
     */
    fun onPostalCodeChanged(postalCode: String?) {
        if (isPostalCodeValid(postalCode)) {
            showErrorPostalCodeIsInvalid = false
            createAndPushViewState()
        }
    }
    
    fun onSiretChanged(siret: String?) {
        if (isSiretValid(siret)) {
            showErrorSiretIsInvalid = false
            // A VAT number is derived only when none is set, so a typed number is kept; an empty
            // SIRET also reaches calculateIntracomVat.
            if (vatNumber.isNullOrEmpty())
                vatNumber = VatHelper.calculateIntracomVat(siret)
            createAndPushViewState()
        }
    }
    
    /**
     * Clears the flag without pushing; the error disappears on the next state push.
     */
    fun onCapitalFocused() {
        showErrorCapitalIsInvalid = false
    }
    
    /**
     * Like onCapitalFocused, the cleared flag shows on the next push.
     */
    fun onApeCodeChange() {
        showErrorApeCode = false
    }
    
    /**
     * Sets the flag either way and pushes, so leaving the field shows or hides the error at once.
     */
    fun onNameUnfocused(name: String?) {
        showErrorNameIsEmpty = !isNameValid(name)
        createAndPushViewState()
    }
    
    fun onNameChanged(name: String?) {
        if (isNameValid(name)) {
            showErrorNameIsEmpty = false
            createAndPushViewState()
        }
    }
    
    fun onSiretUnfocused(siret: String?) {
        showErrorSiretIsInvalid = !isSiretValid(siret)
        createAndPushViewState()
    }
    
    fun onPostalCodeUnfocused(postalCode: String?) {
        showErrorPostalCodeIsInvalid = !isPostalCodeValid(postalCode)
        createAndPushViewState()
    }
    
    /**
     * Shows Loading, then the rebuilt state whether saving succeeds or fails; on failure the error
     * also goes out as an action event.
     */
    fun setCompanyLogo(result: Uri?) {
        pushViewState(CompanyEditViewState.Loading)
        
        companyLogoUseCase.saveCompanyLogoFile(result, true)
            .subscribe(
                { createAndPushViewState() },
                {
                    createAndPushViewState()
                    pushActionEvent(CompanyEditActionEvent.CompanyCallFailed(it))
                }
            )
            .addTo(compositeDisposable)
    }
    
    /**
     * Same flow as setCompanyLogo, for the current company field.
     */
    fun deleteCompanyLogo() {
        pushViewState(CompanyEditViewState.Loading)
        
        companyLogoUseCase.deleteCompanyLogo(company)
            .subscribeBy(
                onSuccess = { createAndPushViewState() },
                onError = {
                    createAndPushViewState()
                    pushActionEvent(CompanyEditActionEvent.CompanyCallFailed(it))
                }
            )
            .addTo(compositeDisposable)
    }
    
    fun loadThenOpenLegalForm() {
        // Cached forms are sent at once, with no Loading or state push.
        if (legalForms != null) {
            pushActionEvent(CompanyEditActionEvent.CompanyLegalFormLoaded(legalForms!!))
            return
        }
        pushViewState(CompanyEditViewState.Loading)
        
        userStore.getLegalForm()
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    // The event is sent before the state push that leaves Loading, so the screen
                    // receives both.
                    legalForms = it
                    pushActionEvent(CompanyEditActionEvent.CompanyLegalFormLoaded(it))
                    createAndPushViewState()
                },
                {
                    pushActionEvent(CompanyEditActionEvent.CompanyCallFailed(it))
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }
    
    /**
     * Stored even when invalid, so later pushes carry the typed value; only a valid value clears
     * the error.
     */
    fun onVatNumberChange(vatNumber: String?) {
        this.vatNumber = vatNumber
        if (isValidVatNumber(vatNumber)) {
            showErrorVatNumberInvalid = false
            createAndPushViewState()
        }
    }
    
    /**
     * Sets the flag without pushing; it shows on the next state push.
     */
    fun onVatNumberUnfocused(vatNumber: String?) {
        showErrorVatNumberInvalid = !isValidVatNumber(vatNumber)
    }
    
    /**
     * Accepts null, which clears the date on the next save.
     */
    fun onActivityStartDateChange(activityStartDate: Date?) {
        this.activityStartDate = activityStartDate
        createAndPushViewState()
    }
    
    fun onUpdateCompany(
        name: String?,
        street: String?,
        streetComplement: String?,
        postalCode: String?,
        city: String?,
        siret: String?,
        legalForm: String?,
        apeCode: String?,
        shareCapital: String?,
        rcsCity: String?,
        vatNumber: String?
        ) {
        // Every field is checked rather than stopping at the first failure, so all errors show in
        // the one push below.
        var valid = true
        if (!isNameValid(name)) {
            valid = false
            showErrorNameIsEmpty = true
        }
        if (!isSiretValid(siret)) {
            valid = false
            showErrorSiretIsInvalid = true
        }
        if (!isApeCodeValid(apeCode)) {
            valid = false
            showErrorApeCode = true
        }
        if (!isCapitalValid(shareCapital)) {
            valid = false
            showErrorCapitalIsInvalid = true
        }
        if (!isPostalCodeValid(postalCode)) {
            valid = false
            showErrorPostalCodeIsInvalid = true
        }
        // Unlike isValidVatNumber, only null skips this check; an empty string is passed to
        // VatHelper.
        if (vatNumber != null && !VatHelper.isValidVatNumber(vatNumber)) {
            valid = false
            showErrorVatNumberInvalid = true
        }
        if (valid) {
            Timber.d("All fields are valid")
            // The start date comes from the field set by onActivityStartDateChange, not from a
            // parameter.
            updateCompany(name, street, streetComplement, postalCode, city, siret, legalForm, apeCode, shareCapital, rcsCity, vatNumber, activityStartDate)
        } else {
            Timber.d("Some fields are invalid")
            createAndPushViewState()
        }
    }
    
    private fun updateCompany(
        name: String?,
        street: String?,
        streetComplement: String?,
        postalCode: String?,
        city: String?,
        siret: String?,
        legalForm: String?,
        apeCode: String?,
        shareCapital: String?,
        rcsCity: String?,
        vatNumber: String?,
        activityStartDate: Date?
    ) {
        pushViewState(CompanyEditViewState.Loading)
        
        // Starts from the store's active company, not the company field, and overwrites each
        // edited field. name!! holds because onUpdateCompany rejected empty names; the APE code
        // becomes the matching ApeCode object, or null if none matches.
        val ape = userStore.getActiveCompany()!!
            .copy(
                name = name!!,
                siret = siret,
                apeCode = apeCodeList?.firstOrNull { Filters.clean(apeCode) == Filters.clean(it.code) },
                legalForm = legalForm,
                // An empty capital passes validation and means no capital
                shareCapital = shareCapital?.takeIf { it.isNotEmpty() }?.let { BigDecimal(it) },
                rcsCity = rcsCity,
                street = street,
                streetComplement = streetComplement,
                postalCode = postalCode,
                city = city,
                vatNumber = vatNumber,
                activityStartDate = activityStartDate
            )

        // On success the returned company replaces the field and the state is rebuilt before
        // GoBack; on failure the form state returns with an error event.
        userStore.updateCompany(ape)
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Company successfully updated")
                    this.company = it
                    createAndPushViewState()
                    pushNavigationEvent(DefaultNavigationEvent.GoBack)
                },
                {
                    Timber.e(it, "Company update failed")
                    createAndPushViewState()
                    pushActionEvent(CompanyEditActionEvent.CompanyCallFailed(it))
                }
            )
            .addTo(compositeDisposable)
    }
}
