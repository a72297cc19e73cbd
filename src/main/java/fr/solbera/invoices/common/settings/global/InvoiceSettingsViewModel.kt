/*
 * Loads the invoice configuration, legal forms and APE codes once, then drives an editable company
 * and invoice settings form. The form's values live in the invoiceSettings copy, and each field
 * has an error flag. Each handler replaces invoiceSettings with a modified copy, may update a
 * flag, and then usually calls createAndPushViewState, which rebuilds the whole view state from
 * those fields. Most fields follow one pattern: their Changed handler only clears an error, and
 * their Unfocused handler sets or clears it. The logo and translation-config calls run
 * asynchronously, and any outcome they reach pushes a fresh state or an action event.
 */
package fr.solbera.invoices.common.settings.global

import android.net.Uri
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.ApeCode
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.core.utils.VatHelper
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.math.BigDecimal

class InvoiceSettingsViewModel(
    private val userStore: UserStore,
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val companyLogoUseCase: CompanyLogoUseCase,
    private val countries: List<Country>,
    initialInvoiceSettings: InvoiceSettings,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
) : BaseViewModel<InvoiceSettingsViewState, Unit, InvoiceSettingsActionEvent>() {
    /**
     * Empty until the initial load completes, so any state pushed before then offers no legal
     * forms.
     */
    private var legalForms: List<String> = emptyList()
    /**
     * Also used to turn the stored APE code string back into an ApeCode, so that lookup yields
     * null until the load completes.
     */
    private var apeCodeList: List<ApeCode> = emptyList()
    /**
     * Assigned only inside the initial combineLatest, so createAndPushViewState must not run
     * before that load has produced a result, or reading this field throws.
     */
    private lateinit var invoiceTemplate: InvoiceTemplate

    /**
     * Null whenever there is no logo id or no active company; it is resolved from both and cleared
     * together with logoId.
     */
    private var companyLogoUrl: String? = null
    /**
     * Each flag is pushed as is into every view state, so a flag keeps its last value until a
     * handler for that field recomputes it.
     */
    private var showErrorNameIsEmpty = false
    private var showErrorAddressIsEmpty = false
    private var showErrorPostalCodeEmpty = false
    private var showErrorPostalCodeIsInvalid = false
    private var showErrorCityIsInvalid = false
    private var showErrorSiretIsEmpty = false
    private var showErrorSiretIsInvalid = false
    private var showErrorLegalFormIsEmpty = false
    private var showErrorCapitalIsInvalid = false
    private var showErrorVatNumberIsInvalid = false

    /**
     * Exactly fourteen ASCII digits and nothing else, so "12345678901234" passes while "1234
     * 5678901234" or thirteen digits fail.
     */
    private val siretRegex = Regex("^[0-9]{14}$")

    /**
     * The only source of field values for each view state; every handler replaces it with a copy
     * rather than mutating it.
     */
    var invoiceSettings: InvoiceSettings = initialInvoiceSettings

    init {
        // Shown until all three sources have emitted, or replaced by Error if any of them fails.
        pushViewState(InvoiceSettingsViewState.Loading)

        // The config stream is reduced to its first Lre.Result, skipping non-result emissions, so
        // the configuration part is taken once; the combiner runs when all three sources have
        // emitted.
        Observables
            .combineLatest(
                invoiceGlobalStore.invoiceConfigStream()
                    .filter { it is Lre.Result }
                    .firstOrError()
                    .toObservable(),
                userStore.getLegalForm().toObservable(),
                invoiceGlobalStore.getApeCodes().toObservable()
            ) { invoiceConfig, legalForms, apeCodes ->
                invoiceTemplate = ((invoiceConfig as Lre.Result).result.template).toInvoiceTemplate()
                // this is needed because the lambda parameter shadows the property of the same
                // name.
                this.legalForms = legalForms
                apeCodeList = apeCodes

                // The logo URL is resolved only when the settings already carry a logo id and the
                // user has an active company; otherwise companyLogoUrl stays null.
                val activeCompanyId = userStore.user?.activeCompanyId
                invoiceSettings.logoId?.let { logoId ->
                    if (activeCompanyId != null) {
                        companyLogoUrl = userStore.getLogoUrlForCompanyAndLogoId(activeCompanyId, logoId)
                    }
                }
                // Unlike the Changed handlers, the initial pass sets every flag, so a pre-filled
                // form immediately shows errors for its missing or invalid fields.
                showErrorNameIsEmpty = !isNameValid(invoiceSettings.companyName)
                showErrorAddressIsEmpty = !isAddressValid(invoiceSettings.companyAddress)
                // Both postal code flags can be true at once: for a null code, empty is true and
                // invalid is also true.
                showErrorPostalCodeEmpty = invoiceSettings.companyPostalCode.isNullOrEmpty()
                showErrorPostalCodeIsInvalid = !isPostalCodeValid(invoiceSettings.companyPostalCode)
                showErrorCityIsInvalid = !isCityValid(invoiceSettings.companyCity)
                showErrorSiretIsEmpty = invoiceSettings.companySiret.isNullOrEmpty()
                showErrorSiretIsInvalid = !isSiretValid(invoiceSettings.companySiret)
                showErrorLegalFormIsEmpty = !isLegalFormValid(invoiceSettings.companyLegalForm)
                // When companyCapital is null, toString() yields "null", which BigDecimal rejects,
                // so a missing capital is flagged as invalid.
                showErrorCapitalIsInvalid = !isCapitalValid(invoiceSettings.companyCapital.toString())
                showErrorVatNumberIsInvalid = !isVatNumberValid(invoiceSettings.companyVatNumber)
                createAndPushViewState()
            }
            .subscribeBy(
                onError = { error ->
                    Timber.e(error, "Get customer details failed")
                    pushViewState(InvoiceSettingsViewState.Error)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Rebuilds the full state on each call. The stored country code is mapped to a display name,
     * and the APE code string is mapped to an ApeCode from the loaded list; either becomes null
     * when no entry matches.
     */
    private fun createAndPushViewState() {
        pushViewState(
            InvoiceSettingsViewState.InvoiceSettings(
                legalForms = legalForms,
                apeCodeList = apeCodeList,
                invoiceTemplate = invoiceTemplate,
                companyLogoUrl = companyLogoUrl,
                logoId = invoiceSettings.logoId,
                companyName = invoiceSettings.companyName,
                companyAddress = invoiceSettings.companyAddress,
                companyAddressComplement = invoiceSettings.companyAddressComplement,
                companyPostalCode = invoiceSettings.companyPostalCode,
                companyCity = invoiceSettings.companyCity,
                companyCountry = countries.firstOrNull { it.code == invoiceSettings.companyCountry }?.name,
                companySiret = invoiceSettings.companySiret,
                companyLegalForm = invoiceSettings.companyLegalForm,
                companyApeCode = apeCodeList.firstOrNull { it.code == invoiceSettings.companyApeCode },
                companyCapital = invoiceSettings.companyCapital,
                companyCityRcs = invoiceSettings.companyCityRcs,
                companyVatNumber = invoiceSettings.companyVatNumber,
                color = invoiceSettings.colorIndicator,
                paymentCondition = invoiceSettings.paymentCondition,
                country = invoiceSettings.country,
                header = invoiceSettings.header,
                footer = invoiceSettings.footer,
                showErrorNameIsEmpty = showErrorNameIsEmpty,
                showErrorAddressIsEmpty = showErrorAddressIsEmpty,
                showErrorPostalCodeEmpty = showErrorPostalCodeEmpty,
                showErrorPostalCodeIsInvalid = showErrorPostalCodeIsInvalid,
                showErrorCityIsInvalid = showErrorCityIsInvalid,
                showErrorSiretIsEmpty = showErrorSiretIsEmpty,
                showErrorSiretIsInvalid = showErrorSiretIsInvalid,
                showErrorLegalFormIsEmpty = showErrorLegalFormIsEmpty,
                showErrorCapitalIsInvalid = showErrorCapitalIsInvalid,
                showErrorVatNumberIsInvalid = showErrorVatNumberIsInvalid
            )
        )
    }

    /**
     * Non-empty only; whitespace counts as a value.
     */
    private fun isAddressValid(address: String?) = !address.isNullOrEmpty()

    /**
     * Accepts anything BigDecimal can parse, such as "1500", "1500.50" or "1E3", and rejects "",
     * "abc" and "12,5".
     */
    private fun isCapitalValid(capital: String?): Boolean {
        return !capital.isNullOrEmpty() && try {
            BigDecimal(capital)
            true
        } catch (e: Exception) {
            false
        }
    }

    private fun isCityValid(city: String?) = !city.isNullOrEmpty()

    private fun isLegalFormValid(legalForm: String?) = !legalForm.isNullOrEmpty()

    private fun isNameValid(name: String?) = !name.isNullOrEmpty()

    /**
     * Checks length only, not digits, so "ABCDE" passes and "7500" fails.
     */
    private fun isPostalCodeValid(postalCode: String?) = !postalCode.isNullOrEmpty() && postalCode.length == 5

    private fun isSiretValid(siret: String?) = !siret.isNullOrEmpty() && siret.matches(siretRegex)

    /**
     * An empty or null number is accepted, so the VAT number is optional and only checked once
     * something is entered.
     */
    private fun isVatNumberValid(vatNumber: String?): Boolean {
        return vatNumber.isNullOrEmpty() || VatHelper.isValidVatNumber(vatNumber)
    }

    /**
     * Clears both the id and the resolved URL so the next state shows no logo.
     */
    fun deleteCompanyLogo() {
        invoiceSettings = invoiceSettings.copy(logoId = null)
        companyLogoUrl = null

        createAndPushViewState()
    }

    /**
     * The value is stored on every keystroke, but the error is only cleared here, never raised;
     * raising waits for onAddressUnfocused. An empty input therefore pushes nothing.
     */
    fun onAddressChanged(address: String?) {
        invoiceSettings = invoiceSettings.copy(companyAddress = address)

        if (isAddressValid(address)) {
            showErrorAddressIsEmpty = false
            createAndPushViewState()
        }
    }

    /**
     * Stores the value without pushing a state; the text field already shows it.
     */
    fun onAddressComplementUnfocused(addressComplement: String?) {
        invoiceSettings = invoiceSettings.copy(companyAddressComplement = addressComplement)
    }

    fun onAddressUnfocused(address: String?) {
        showErrorAddressIsEmpty = !isAddressValid(address)
        createAndPushViewState()
    }

    fun onApeCodeChanged(apeCode: ApeCode) {
        invoiceSettings = invoiceSettings.copy(companyApeCode = apeCode.code)
        createAndPushViewState()
    }

    fun onCapitalChanged(capital: String?) {
        // Text that does not parse, such as "12a", is stored as null, and the initial validation
        // pass treats a null capital as invalid.
        invoiceSettings = invoiceSettings.copy(companyCapital = capital?.toBigDecimalOrNull())

        if (isCapitalValid(capital)) {
            showErrorCapitalIsInvalid = false
            createAndPushViewState()
        }
    }

    fun onCapitalUnfocused(capital: String?) {
        showErrorCapitalIsInvalid = !isCapitalValid(capital)
        createAndPushViewState()
    }

    fun onCityChanged(city: String?) {
        invoiceSettings = invoiceSettings.copy(companyCity = city)

        if (isCityValid(city)) {
            showErrorCityIsInvalid = false
            createAndPushViewState()
        }
    }

    fun onCityUnfocused(city: String?) {
        showErrorCityIsInvalid = !isCityValid(city)
        createAndPushViewState()
    }

    fun onLegalFormChanged(legalForm: String?) {
        invoiceSettings = invoiceSettings.copy(companyLegalForm = legalForm)

        if (isLegalFormValid(legalForm)) {
            showErrorLegalFormIsEmpty = false
            createAndPushViewState()
        }
    }

    fun onNameChanged(name: String?) {
        invoiceSettings = invoiceSettings.copy(companyName = name)

        if (isNameValid(name)) {
            showErrorNameIsEmpty = false
            createAndPushViewState()
        }
    }

    fun onNameUnfocused(name: String?) {
        showErrorNameIsEmpty = !isNameValid(name)
        createAndPushViewState()
    }

    fun onPostalCodeChanged(postalCode: String?) {
        invoiceSettings = invoiceSettings.copy(companyPostalCode = postalCode)

        // The second test implies the first, so any non-empty input refreshes both flags. For
        // example, "750" shows invalid while typing and "75001" clears it; an emptied field pushes
        // nothing until unfocus.
        if (!postalCode.isNullOrEmpty() || isPostalCodeValid(postalCode)) {
            showErrorPostalCodeEmpty = postalCode.isNullOrEmpty()
            showErrorPostalCodeIsInvalid = !isPostalCodeValid(postalCode)
            createAndPushViewState()
        }
    }

    fun onPostalCodeUnfocused(postalCode: String?) {
        showErrorPostalCodeEmpty = postalCode.isNullOrEmpty()
        showErrorPostalCodeIsInvalid = !isPostalCodeValid(postalCode)
        createAndPushViewState()
    }

    /**
     * Like the address complement, this updates settings only and pushes no state.
     */
    fun onRcsCityChanged(rcsCity: String?) {
        invoiceSettings = invoiceSettings.copy(companyCityRcs = rcsCity)
    }

    fun onSiretChanged(siret: String?) {
        invoiceSettings = invoiceSettings.copy(companySiret = siret)

        // Same shape as the postal code: non-empty input such as "123" shows the invalid flag
        // while typing, and emptying the field waits for unfocus.
        if (!siret.isNullOrEmpty() || isSiretValid(siret)) {
            showErrorSiretIsEmpty = siret.isNullOrEmpty()
            showErrorSiretIsInvalid = !isSiretValid(siret)
            createAndPushViewState()
        }
    }

    fun onSiretUnfocused(siret: String?) {
        showErrorSiretIsEmpty = siret.isNullOrEmpty()
        showErrorSiretIsInvalid = !isSiretValid(siret)
        createAndPushViewState()
    }

    fun onVatNumberChanged(vatNumber: String?) {
        invoiceSettings = invoiceSettings.copy(companyVatNumber = vatNumber)

        if (isVatNumberValid(vatNumber)) {
            showErrorVatNumberIsInvalid = false
            createAndPushViewState()
        }
    }

    fun onVatNumberUnfocused(vatNumber: String?) {
        showErrorVatNumberIsInvalid = !isVatNumberValid(vatNumber)
        createAndPushViewState()
    }

    /**
     * Replaces the payment condition, quotation acceptance conditions, validity period and country
     * with the selected country's translations. Only the payment condition and country appear in
     * the view state. A failure emits an action event and leaves the current form state in place.
     */
    fun retrieveNewInvoiceTranslationConfig(country: Country) {
        invoiceGlobalStore.getInvoiceTranslationConfig(country.id)
            .observeOn(schedulerProvider.io())
            .subscribe(
                { invoiceTranslationConfig: InvoiceTranslationConfig ->
                    invoiceSettings = invoiceSettings.copy(
                        paymentCondition = invoiceTranslationConfig.invoicePaymentCondition,
                        acceptanceConditions = invoiceTranslationConfig.quotationAcceptanceConditions,
                        validityPeriod = invoiceTranslationConfig.quotationValidityPeriod,
                        country = invoiceTranslationConfig.country
                    )

                    // Runs on the scheduler's io thread because of the observeOn above.
                    createAndPushViewState()
                },
                { error -> pushActionEvent(InvoiceSettingsActionEvent.Error(error)) }
            )
            .addTo(compositeDisposable)
    }

    fun setColor(colorIndicator: String) {
        invoiceSettings = invoiceSettings.copy(colorIndicator = colorIndicator)
        createAndPushViewState()
    }

    /**
     * A null Uri is ignored, leaving the current state and logo untouched.
     */
    fun setCompanyLogo(result: Uri?) {
        if (result == null) return

        // Loading is pushed as soon as the save is subscribed, so every outcome must push a form
        // state again to replace it.
        companyLogoUseCase.saveCompanyLogoFile(result, false)
            .doOnSubscribe { pushViewState(InvoiceSettingsViewState.Loading) }
            .subscribe(
                { wrapper ->
                    val activeCompanyId = userStore.user?.activeCompanyId
                    // The new id is kept even when no active company exists; in that case the URL
                    // becomes null.
                    invoiceSettings = invoiceSettings.copy(logoId = wrapper.id)
                    companyLogoUrl = activeCompanyId?.let { companyId -> userStore.getLogoUrlForCompanyAndLogoId(companyId, wrapper.id) }

                    createAndPushViewState()
                },
                { error ->
                    createAndPushViewState()
                    // The form state is restored first so that Loading is gone before the error
                    // event is delivered.
                    pushActionEvent(InvoiceSettingsActionEvent.Error(error))
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Stores the country code; createAndPushViewState turns it back into a name using the
     * countries list.
     */
    fun setCountry(country: Country) {
        invoiceSettings = invoiceSettings.copy(companyCountry = country.code)
        createAndPushViewState()
    }

    fun setFooter(footer: String?) {
        invoiceSettings = invoiceSettings.copy(footer = footer)
        createAndPushViewState()
    }

    fun setHeader(header: String?) {
        invoiceSettings = invoiceSettings.copy(header = header)
        createAndPushViewState()
    }
}
