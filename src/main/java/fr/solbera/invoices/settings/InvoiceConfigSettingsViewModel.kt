/*
 * Loads a company's invoice and quote settings from several store streams, keeps a locally edited
 * copy, and turns it into screen states and navigation events. The init block joins seven streams
 * into one subscription; once every store result is ready it fills the cached fields and builds a
 * Config state from them. Each public setter copies the current config with one change, stores it
 * through setInvoiceConfig or setInvoiceTranslationConfig (which push a new state at once), then
 * writes both configs back through updateInvoiceConfig. Setters do nothing until the first
 * successful load has filled invoiceConfig or invoiceTranslationConfig. setInvoiceFirstNumber is
 * the one setter that waits for the backend before closing its dialog.
 */
package fr.solbera.invoices.settings

import android.net.Uri

import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.VatType
import fr.solbera.core.utils.CompanyLogoUseCase
import fr.solbera.core.utils.Lre
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceNumberTemplate
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.toBillPresentationMode
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.data.invoices.models.InvoicesCount

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

/**
 * companyLogoUseCase may be left null, and then deleteCompanyLogo and setCompanyLogo return
 * without doing anything.
 */
class InvoiceConfigSettingsViewModel(
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val userStore: UserStore,
    private val companyLogoUseCase: CompanyLogoUseCase? = null,
) : BaseViewModel<InvoiceConfigSettingsViewState, InvoiceConfigSettingsNavigationEvent, Unit>() {
    /**
     * These flags are read once, when the object is built; the !! make construction throw
     * NullPointerException if there is no user or active company, and the flags do not follow
     * later emissions of the active company stream.
     */
    private val workInCompany: Boolean = userStore.user!!.activeCompany!!.workInCompany
    private val hasEnabledBankAccountsProWithIban: Boolean =
        userStore.user!!.activeCompany!!.hasEnabledBankAccountsProWithIban
    /**
     * invoiceConfig and invoiceTranslationConfig hold the edited values shown on screen, while the
     * two initial fields keep the last loaded values that the error branch restores.
     */
    private var invoiceConfig: InvoiceConfig? = null
    private var invoiceTranslationConfig: InvoiceTranslationConfig? = null
    private var initialInvoiceTranslationConfig: InvoiceTranslationConfig? = null
    private var initialInvoiceConfig: InvoiceConfig? = null
    /**
     * These caches are filled only in the success branch of the combined stream, and
     * createAndPushViewState needs them before it can build a Config state.
     */
    private var vatTypes: List<VatType>? = null
    private var invoicesCount: InvoicesCount? = null
    private var companyLogoUrl: String? = null
    private var invoiceLineCategories: List<InvoiceLineCategory>? = null
    private var bankAccounts: List<BankAccountInvoice>? = null

    init {
        // Pushed before subscribing, so the screen shows loading until combineLatest has a value
        // from every source.
        pushViewState(InvoiceConfigSettingsViewState.Loading)

        // combineLatest emits only after every source has emitted at least once, then runs the
        // lambda again on each new emission using the latest value of the others. Each source is
        // moved to the main thread, so the field writes and pushes in the lambda happen there. The
        // bank account source is turned into an Observable so it can join, and its latest value is
        // reused whenever another source emits.
        Observables.combineLatest(
            invoiceGlobalStore.invoiceConfigStream().observeOn(AndroidSchedulers.mainThread()),
            invoiceGlobalStore.invoiceTranslationConfigStream().observeOn(AndroidSchedulers.mainThread()),
            invoiceGlobalStore.vatTypesStream().observeOn(AndroidSchedulers.mainThread()),
            invoiceGlobalStore.invoicesCount().observeOn(AndroidSchedulers.mainThread()),
            invoiceGlobalStore.invoiceLineCategoriesStream().observeOn(AndroidSchedulers.mainThread()),
            invoiceGlobalStore.getEnabledAndValidatedInvoiceBankAccounts().toObservable().observeOn(AndroidSchedulers.mainThread()),
            userStore.activeCompanyObservable().observeOn(AndroidSchedulers.mainThread()),
        ) { invoiceConfigResult,
            invoiceTranslationConfigResult,
            vatTypesResult,
            invoiceCountResult,
            invoiceLineCategoriesResult,
            invoiceBankAccountsResult,
            company,
            ->
            if (invoiceConfigResult is Lre.Loading ||
                invoiceTranslationConfigResult is Lre.Loading ||
                vatTypesResult is Lre.Loading ||
                invoiceCountResult is Lre.Loading ||
                invoiceLineCategoriesResult is Lre.Loading ||
                invoiceBankAccountsResult is Lre.Loading
            ) {
                // Any single source in Loading sends the whole screen to Loading, even when the
                // other sources already hold results or errors.
                pushViewState(InvoiceConfigSettingsViewState.Loading)
            } else if (
                invoiceConfigResult is Lre.Result &&
                invoiceTranslationConfigResult is Lre.Result &&
                vatTypesResult is Lre.Result &&
                invoiceCountResult is Lre.Result &&
                invoiceLineCategoriesResult is Lre.Result &&
                invoiceBankAccountsResult is Lre.Result
            ) {
                // format vatType referenced in config to match a vatType from vatTypes
                initialInvoiceConfig =
                    invoiceConfigResult
                        .result
                        .let { config ->
                            var formattedConfig = config
                            // Swaps the config's vatType for the entry in vatTypes with the same
                            // code. For example, a config whose vatType has code "normal" gets the
                            // "normal" instance from the list. If no code matches, the config
                            // keeps its own vatType. If several entries match, the last one wins.
                            vatTypesResult
                                .result
                                .forEach { vatType ->
                                    if (vatType.code == formattedConfig.vatType.code) {
                                        formattedConfig = formattedConfig.copy(vatType = vatType)
                                    }
                                }
                            formattedConfig
                        }
                        .also { config -> setInvoiceConfig(config) }

                // setInvoiceConfig and this call each try to push a state before the caches below
                // are assigned. On the first load those caches are still null, so only the push at
                // 111 produces a Config. On later emissions they push with the previous lists
                // first, and 111 then pushes the fresh ones.
                setInvoiceTranslationConfig(invoiceTranslationConfigResult.result)
                // Kept so the error branch can restore the translation config as it was last
                // loaded.
                initialInvoiceTranslationConfig = invoiceTranslationConfigResult.result
                vatTypes = vatTypesResult.result
                invoicesCount = invoiceCountResult.result
                invoiceLineCategories = invoiceLineCategoriesResult.result
                // return all bank accounts that have an iban assigned
                bankAccounts = invoiceBankAccountsResult.result.filter { bankAccount -> bankAccount.iban != null }
                // The URL is resolved only for a company that has a logo; with no company or no
                // logo it stays null, and the Config state gets no URL.
                companyLogoUrl = company.company?.takeIf { it.logo != null }?.let { userStore.getLogoUrlForCompany(it) }
                createAndPushViewState()
            } else if (
                invoiceConfigResult is Lre.Error ||
                invoiceTranslationConfigResult is Lre.Error ||
                vatTypesResult is Lre.Error ||
                invoiceCountResult is Lre.Error ||
                invoiceLineCategoriesResult is Lre.Error ||
                invoiceBankAccountsResult is Lre.Error
            ) {
                // When several sources fail at once, the reported throwable is the first one in
                // this fixed order: config, translation config, VAT types, count, line categories,
                // bank accounts.
                val error =
                    when {
                        invoiceConfigResult is Lre.Error -> invoiceConfigResult.throwable
                        invoiceTranslationConfigResult is Lre.Error -> invoiceTranslationConfigResult.throwable
                        vatTypesResult is Lre.Error -> vatTypesResult.throwable
                        invoiceCountResult is Lre.Error -> invoiceCountResult.throwable
                        invoiceLineCategoriesResult is Lre.Error -> invoiceLineCategoriesResult.throwable
                        invoiceBankAccountsResult is Lre.Error -> invoiceBankAccountsResult.throwable
                        else -> Exception("Unknown error")
                    }

                // Drops any local edits and returns to the last loaded configs. Each setter may
                // push a Config state before the Error state below replaces it. If nothing was
                // loaded yet, the fields become null and no Config is pushed.
                setInvoiceConfig(initialInvoiceConfig?.copy())
                setInvoiceTranslationConfig(initialInvoiceTranslationConfig?.copy())
                pushViewState(InvoiceConfigSettingsViewState.Error(error))
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeBy(
            onError = { throwable ->
                pushViewState(InvoiceConfigSettingsViewState.Error(throwable))
            },
        ).addTo(compositeDisposable)
    }

    /**
     * Builds a Config only when the five checked caches are non-null; otherwise it returns without
     * pushing, which makes early calls from the setters harmless. companyLogoUrl may be null, and
     * hasBankAccess is read again on every push.
     */
    private fun createAndPushViewState() {
        if (
            invoiceConfig != null &&
            invoiceTranslationConfig != null &&
            vatTypes != null &&
            bankAccounts != null &&
            invoicesCount != null
        ) {
            // Turns the stored template into an InvoiceTemplate for the view; setInvoiceTemplate
            // does the reverse with toBillPresentationMode.
            val template = invoiceConfig!!.template.toInvoiceTemplate()
            pushViewState(
                InvoiceConfigSettingsViewState.Config(
                    invoiceTemplate = template,
                    companyLogoUrl = companyLogoUrl,
                    invoiceConfig!!,
                    invoiceTranslationConfig!!,
                    hasBankAccess = userStore.featuresPermissions.hasBankAccess(),
                    vatTypes!!,
                    bankAccounts!!,
                    invoicesCount!!,
                    invoiceLineCategories!!,
                ),
            )
        }
    }

    /**
     * Every local change pushes a new state right away, so the screen shows the edit before the
     * store has saved anything.
     */
    private fun setInvoiceConfig(value: InvoiceConfig?) {
        invoiceConfig = value
        createAndPushViewState()
    }

    /**
     * Same as setInvoiceConfig, but for the translation config that holds the mail texts and
     * conditions.
     */
    private fun setInvoiceTranslationConfig(value: InvoiceTranslationConfig?) {
        invoiceTranslationConfig = value
        createAndPushViewState()
    }

    /**
     * Sends both configs in full, whichever one changed. Both must be non-null, or the !! throws
     * NullPointerException.
     */
    private fun updateInvoiceConfig() {
        invoiceGlobalStore.updateInvoiceConfig(invoiceConfig!!)
        invoiceGlobalStore.updateInvoiceTranslationConfig(invoiceTranslationConfig!!)
    }

    /**
     * Pushes Loading when the delete starts and an Error state on failure. On success nothing is
     * pushed here, so the next state comes from the combined stream or another push.
     */
    fun deleteCompanyLogo() {
        if (companyLogoUseCase == null) return

        companyLogoUseCase
            .deleteCompanyLogo(userStore.user!!.activeCompany!!)
            .doOnSubscribe { pushViewState(InvoiceConfigSettingsViewState.Loading) }
            .subscribeBy(onError = { error -> pushViewState(InvoiceConfigSettingsViewState.Error(error)) })
            .addTo(compositeDisposable)
    }

    /**
     * Chooses one of three screens. With pro accounts that carry an IBAN, it opens the account
     * picker preselected with the config's IBAN, which may be null. Otherwise it opens the bank
     * picker only when the feature flag is on and workInCompany is true, and in every other case
     * the maintenance screen.
     */
    fun openBankAccountPickerScreen() {
        if (hasEnabledBankAccountsProWithIban) {
            pushNavigationEvent(
                InvoiceConfigSettingsNavigationEvent.GoToBankAccountPickerScreen(
                    iban = invoiceConfig?.bankAccount?.iban,
                ),
            )
        } else {
            pushNavigationEvent(
                if (FirebaseStore().featureAggregationAdd && workInCompany) {
                    InvoiceConfigSettingsNavigationEvent.GoToBankPickerScreen
                } else {
                    InvoiceConfigSettingsNavigationEvent.GoToBankConnectionMaintenance(workInCompany)
                },
            )
        }
    }

    /**
     * Only these four sources are refreshed; line categories, bank accounts and the company are
     * not. New values reach the screen through the combined stream started in init.
     */
    fun refreshInvoiceConfig() {
        invoiceGlobalStore.refreshInvoiceConfig()
        invoiceGlobalStore.refreshInvoiceTranslationConfig()
        invoiceGlobalStore.refreshVatTypes()
        invoiceGlobalStore.refreshInvoicesCount()
    }

    /**
     * Like the other setters, this does nothing while invoiceConfig is null, that is, before the
     * first successful load.
     */
    fun setBankAccount(bankAccount: BankAccountInvoice) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    bankAccount = bankAccount,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                // The new value is already on screen through setInvoiceConfig; this call then
                // saves it through the store.
                updateInvoiceConfig()
            }
    }

    fun setBankAccountEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    invoiceBankDetailEnabled = enabled,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                // The flag decides whether bank details are enabled on the document; the chosen
                // account stays in the config even when the flag is off.
                updateInvoiceConfig()
            }
    }

    fun setColor(selectedColor: String) {
        invoiceConfig
            ?.let { config ->
                config.copy(color = selectedColor)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Does nothing when the picker returned no Uri. Otherwise it behaves like deleteCompanyLogo:
     * Loading on subscribe, Error on failure, and nothing pushed on success.
     */
    fun setCompanyLogo(result: Uri?) {
        if (companyLogoUseCase == null || result == null) return

        companyLogoUseCase
            .saveCompanyLogoFile(result, updateSettingsCompanyLogo = true)
            .doOnSubscribe { pushViewState(InvoiceConfigSettingsViewState.Loading) }
            .subscribeBy(onError = { error -> pushViewState(InvoiceConfigSettingsViewState.Error(error)) })
            .addTo(compositeDisposable)
    }

    /**
     * takeUnless ends the chain when the mode is unchanged, so picking the current mode neither
     * pushes a state nor writes to the store.
     */
    fun setDueDateMode(dueDateMode: InvoiceDueDateMode) {
        invoiceConfig
            ?.takeUnless { config -> config.dueDateMode == dueDateMode }
            ?.let { config ->
                Timber.d("Set due date mode: $dueDateMode")
                // The log is written only when the mode really changes, since the unchanged case
                // stopped at takeUnless.
                config.copy(dueDateMode = dueDateMode)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setFreeFieldEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    invoiceFreeFieldEnabled = enabled,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setFreeFieldText(text: String?) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    invoiceFreeField = text,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Header and footer are replaced together, so a null argument clears that field.
     */
    fun setHeaderAndFooter(
        header: String?,
        footer: String?,
    ) {
        invoiceConfig
            ?.let { config ->
                config.copy(header = header, footer = footer)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * All four fields are overwritten together, so a caller that changes one must pass the current
     * values of the other three.
     */
    fun setInvoiceCompanyInformation(
        email: String?,
        phoneNumber: String?,
        header: String?,
        footer: String?,
    ) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    email = email,
                    phoneNumber = phoneNumber,
                    header = header,
                    footer = footer,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Unlike the other setters, this waits for the backend instead of calling updateInvoiceConfig,
     * and sends only invoiceConfig, not the translation config.
     */
    fun setInvoiceFirstNumber(number: Long) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    invoiceFirstNumber = number,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                // Replaces the Config state that setInvoiceConfig just pushed, so the screen stays
                // in Loading until the request ends.
                pushViewState(InvoiceConfigSettingsViewState.Loading)

                // invoiceConfig!! here is the copy set a line above. On failure the store is told
                // and an Error state is pushed; on success the store gets the result (which the !!
                // requires to be non-null) and the dialog is asked to close.
                invoiceGlobalStore
                    .updateInvoiceConfigToBack(invoiceConfig!!, pushLoadingStateToInvoiceConfigSubject = false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { throwable ->
                            Timber.e(throwable, "Failed to update invoiceConfig")
                            invoiceGlobalStore.onUpdateInvoiceConfigError(throwable)
                            pushViewState(InvoiceConfigSettingsViewState.Error(throwable))
                        },
                        onSuccess = { loadResult ->
                            Timber.d("Successfully updated invoiceConfig")
                            invoiceGlobalStore.onUpdateInvoiceConfigSuccess(loadResult!!)
                            pushNavigationEvent(
                                InvoiceConfigSettingsNavigationEvent.CloseInvoiceFirstNumberDialog,
                            )
                        },
                    )
            }
    }

    /**
     * As with the due date mode, selecting the current category is ignored by takeUnless.
     */
    fun setInvoiceLineCategory(invoiceLineCategory: InvoiceLineCategoryValue) {
        invoiceConfig
            ?.takeUnless { config -> config.invoiceLineCategory == invoiceLineCategory }
            ?.let { config ->
                Timber.d("Set line category: $invoiceLineCategory")
                config.copy(invoiceLineCategory = invoiceLineCategory)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Edits the translation config, but updateInvoiceConfig still saves both configs, so
     * invoiceConfig must also be loaded.
     */
    fun setInvoiceMailSettings(
        invoiceMailSubject: String?,
        invoiceMailBody: String?,
        invoiceReminderMailSubject: String?,
        invoiceReminderMailBody: String?,
    ) {
        invoiceTranslationConfig
            ?.let { config ->
                config.copy(
                    invoiceMailSubject = invoiceMailSubject,
                    invoiceMailBody = invoiceMailBody,
                    invoiceReminderMailSubject = invoiceReminderMailSubject,
                    invoiceReminderMailBody = invoiceReminderMailBody,
                )
            }?.let { config ->
                setInvoiceTranslationConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Selecting the current number template is ignored by takeUnless, so nothing is saved.
     */
    fun setInvoiceNumberTemplate(invoiceNumberTemplate: InvoiceNumberTemplate) {
        invoiceConfig
            ?.takeUnless { config -> config.numberTemplate == invoiceNumberTemplate }
            ?.let { config ->
                Timber.d("Set invoice number template: $invoiceNumberTemplate")
                config.copy(numberTemplate = invoiceNumberTemplate)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * There is no equality check here, so choosing the current template saves it again.
     */
    fun setInvoiceTemplate(invoiceTemplate: InvoiceTemplate) {
        invoiceConfig
            ?.let { config ->
                Timber.d("Set invoice template: ${invoiceTemplate.toBillPresentationMode()}")
                config.copy(template = invoiceTemplate.toBillPresentationMode())
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setPaymentConditionEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    invoicePaymentConditionEnabled = enabled,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * The payment condition flag sits in invoiceConfig, but its text sits in
     * invoiceTranslationConfig.
     */
    fun setPaymentConditionText(text: String?) {
        invoiceTranslationConfig
            ?.let { config ->
                config.copy(
                    invoicePaymentCondition = text,
                )
            }?.let { config ->
                setInvoiceTranslationConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setQuoteAcceptanceConditionsEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                config.copy(quotationAcceptanceConditionsEnabled = enabled)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Like the payment condition, the enabled flag and the text live in different configs, so each
     * setter updates only its own side.
     */
    fun setQuoteAcceptanceConditionsText(text: String?) {
        invoiceTranslationConfig
            ?.let { config ->
                config.copy(quotationAcceptanceConditions = text)
            }?.let { config ->
                setInvoiceTranslationConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setQuoteFreeFieldEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                config.copy(quotationFreeFieldEnabled = enabled)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Unlike the quotation conditions, both the quote free field flag and its text are stored in
     * invoiceConfig.
     */
    fun setQuoteFreeFieldText(text: String?) {
        invoiceConfig
            ?.let { config ->
                config.copy(quotationFreeField = text)
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Overwrites both quote mail fields together, and a null argument clears that field.
     */
    fun setQuoteMailSettings(
        quotationMailSubject: String?,
        quotationMailBody: String?,
    ) {
        invoiceTranslationConfig
            ?.let { config ->
                config.copy(
                    quotationMailSubject = quotationMailSubject,
                    quotationMailBody = quotationMailBody,
                )
            }?.let { config ->
                setInvoiceTranslationConfig(config)
                updateInvoiceConfig()
            }
    }

    fun setQuoteValidityPeriodText(text: String?) {
        invoiceTranslationConfig
            ?.let { config ->
                config.copy(
                    quotationValidityPeriod = text,
                )
            }?.let { config ->
                setInvoiceTranslationConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * The given instance is stored as is, without the code matching done in the init block.
     */
    fun setVatRate(vatType: VatType) {
        invoiceConfig
            ?.let { config ->
                config.copy(
                    vatType = vatType,
                )
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }

    /**
     * Picks the VAT entry whose code is "normal" when enabling and "without" when disabling. For
     * example, enabled = false stores the "without" entry. With vatTypes still null nothing
     * changes, and if no entry has that code, first throws NoSuchElementException.
     */
    fun setVatRateEnabled(enabled: Boolean) {
        invoiceConfig
            ?.let { config ->
                vatTypes?.let { types ->
                    config.copy(
                        vatType =
                            types.first { vat ->
                                vat.code == if (enabled) "normal" else "without"
                            },
                    )
                }
            }?.let { config ->
                setInvoiceConfig(config)
                updateInvoiceConfig()
            }
    }
}
