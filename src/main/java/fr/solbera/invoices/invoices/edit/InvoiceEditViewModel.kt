/*
 * Backs the invoice editing screen: it loads either a new draft or a stored invoice together with
 * configuration, VAT types, units, bank accounts and countries, and holds the working copy in one
 * mutable invoice field. Most edits take the same path: invoiceManager returns an updated invoice,
 * computeAllAmounts refreshes totals when lines or discounts changed, and createAndPushViewState
 * rebuilds the whole screen state from the fields. The non-applicable VAT helpers keep the reason
 * text in step with the lines' VAT types. Saving validates with isInvoiceValid, writes through
 * InvoicesStore and navigates to the detail screen. initialInvoice is the snapshot that decides
 * whether leaving needs confirmation.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.core.model.VatType
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress

import java.math.BigDecimal
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.model.User
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.article.models.Article
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.Country
import fr.solbera.data.customers.models.Customer
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.invoices.models.InvoicesCount
import fr.solbera.domain.invoices.AddFirstInvoiceAnalyticsUseCase
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.settings.global.models.CountryCode
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.common.settings.global.models.NonApplicableVatReasonResolver
import fr.solbera.invoices.domain.InvoiceAmountsCalculator
import fr.solbera.invoices.domain.InvoiceManager
import fr.solbera.invoices.invoices.edit.line.InvoiceLineErrorState
import fr.solbera.invoices.invoices.edit.line.InvoiceTextLineErrorState
import io.reactivex.Single
import io.reactivex.functions.Function7
import io.reactivex.functions.Function8
import io.reactivex.rxkotlin.addTo
import timber.log.Timber
import java.util.Calendar
import java.util.Date

/**
 * Maps a loaded client to the view's customer model; when client is set, clientName must be
 * non-null too, since both are force-unwrapped.
 */
internal fun InvoiceFull.getInvoiceCustomer(): InvoiceCustomer = when (client) {
    null -> InvoiceCustomer.NoCustomer
    else -> InvoiceCustomer.Customer(client!!.id, clientName!!)
}

/**
 * Returns an address as soon as any one of the four delivery fields is set, e.g. only a city gives
 * an address with the other three null; all four null gives null.
 */
internal fun InvoiceFull.getClientDeliveryAddress(): ClientDeliveryAddress? = when {
    clientDeliveryAddress != null
        || clientDeliveryCity != null
        || clientDeliveryPostalCode != null
        || clientDeliveryCountry != null -> ClientDeliveryAddress(
        clientDeliveryAddress,
        clientDeliveryCity,
        clientDeliveryPostalCode,
        clientDeliveryCountry
    )
    else -> null
}

/**
 * Turns the per-code VAT totals into a map keyed by the matching VatType, sorted by ascending rate
 * and then by code. Each key must match a code in vatTypes, or first throws
 * NoSuchElementException. Example: codes for 20% and 5.5% put the 5.5% entry first.
 */
internal fun Map<String, VatTotal>.toTotalsPerVatType(vatTypes: List<VatType>): Map<VatType, BigDecimal?> {
    return mapKeys { (key, _) ->
        vatTypes.first { vatType ->
            vatType.code == key
        }
    }.mapValues { entry -> entry.value.vatAmount }
        .let { totalPerVatType ->
            totalPerVatType.toSortedMap { o1, o2 ->
                val byRate = -o2.resolveRate()!!.compareTo(o1.resolveRate())
                // Ties on rate fall back to the code, so two distinct VAT types never compare as
                // equal and get merged into one key by the sorted map.
                return@toSortedMap if (byRate != 0) byRate else o1.code.compareTo(o2.code)
            }
        }
}

/**
 * The user store must hold a user with an active company at construction, and loading starts from
 * init, so states begin flowing as soon as the object exists.
 */
@Suppress("unused")
class InvoiceEditViewModel constructor(
    userStore: UserStore,
    private val customersStore: CustomersStore,
    private val globalStore: InvoiceGlobalStore,
    private val invoicesStore: InvoicesStore,
    private val analyticsManager: AnalyticsManager,
    private val nonApplicableVatReasonResolver: NonApplicableVatReasonResolver,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider(),
    invoiceId: Long? = null,
    customerId: Long? = null
) : BaseViewModel<InvoiceEditViewState, InvoiceEditNavigationEvent, InvoiceEditActionEvent>() {

    private val invoiceManager = InvoiceManager()
    private val invoiceAmountsCalculator = InvoiceAmountsCalculator()

    /**
     * Working copy of the invoice, lateinit until a loading zip succeeds; public handlers other
     * than onTitleUpdated and shouldShowExitConfirmation expect loading to have finished.
     */
    private lateinit var invoice: InvoiceFull
    /**
     * Full VAT type list from the store; line VAT types, totals keys and the global type are all
     * looked up in it by code.
     */
    private lateinit var vatTypes: List<VatType>
    /**
     * Both force-unwraps need a logged-in user with an active company, or construction throws
     * NullPointerException.
     */
    private val company: Company = userStore.user!!.activeCompany!!
    private val user: User = userStore.user!!
    /**
     * Serves both as the picker list and as the source of the bank name for the invoice's IBAN.
     */
    private lateinit var bankAccounts: List<BankAccountInvoice>
    private lateinit var countries: List<Country>
    private lateinit var invoiceUnits: List<InvoiceUnit>
    /**
     * hasNeverSavedAnInvoice on this value decides whether saving first pushes a first-invoice
     * snackbar event; it also feeds the first-invoice analytics.
     */
    private lateinit var invoicesCount: InvoicesCount
    /**
     * Set by initVatTypes; given to new empty lines and used to seed the non-applicable reason of
     * a new draft.
     */
    private lateinit var globalVatType: VatType
    /**
     * Taken after loading and after each successful save; shouldShowExitConfirmation compares the
     * working copy against it.
     */
    private var initialInvoice: InvoiceFull? = null
    private val addFirstInvoiceAnalyticsUseCase = AddFirstInvoiceAnalyticsUseCase(analyticsManager)

    /**
     * Validation result shown in the view state, null when the last check passed or no save was
     * tried; it also carries the last save failure's throwable.
     */
    private var incompleteInvoiceError: InvoiceEditViewState.Invoice.PartialError? = null
    /**
     * True while a customer fetch or a save is in flight; read by createAndPushViewState.
     */
    private var showLoading = false
    /**
     * Category picked on the last edited line; when null, new lines fall back to the configured
     * category, with BENEFIT_AND_SALE replaced by BENEFIT.
     */
    private var lastSelectedLineCategory: InvoiceLineCategoryValue? = null
    /**
     * Name of the non-applicable VAT type shown as selected; set by updateNonApplicableVatReasonUI
     * and when an existing invoice loads.
     */
    private var selectedNonApplicableVatReason: String? = null
    /**
     * Subset of vatTypes flagged isNonApplicableVatType, refilled in place by initVatTypes.
     */
    private val nonApplicableVatTypes = mutableListOf<VatType>()
    private lateinit var invoiceConfig: InvoiceConfig
    /**
     * Only the draft path sets this; it stays null for an existing invoice.
     */
    private var invoiceTranslationConfig: InvoiceTranslationConfig? = null

    /**
     * Takes the first Result emission from the countries stream and ignores the others; if the
     * stream completes without one, the Single fails with NoSuchElementException. Both loaders zip
     * this same Single.
     */
    private val countriesObservable: Single<List<Country>> by lazy {
        globalStore.countriesStream()
            .filter { it is Lre.Result }
            .map { (it as Lre.Result).result }.firstOrError()
    }

    init {
        // Loading stays until one of the loaders pushes an Invoice or Error state.
        pushViewState(InvoiceEditViewState.Loading)

        // A null invoiceId means a new draft; customerId is only read on that path.
        if (invoiceId == null) {
            initDraftInvoice(customerId)
        } else {
            initExistingInvoice(invoiceId)
        }
    }

    /**
     * Recomputes every total from the current lines, the global discount and its enabled flag,
     * then stores them into invoice through invoiceManager. Callers run it after any change to
     * lines or discount and before createAndPushViewState, or the view shows stale totals. Text
     * lines aren't among its inputs.
     */
    private fun computeAllAmounts() {
        Timber.d("Compute all amounts")
        val amounts = invoiceAmountsCalculator.computeAmounts(
            invoice.lines, vatTypes,
            InvoiceDiscount(
                invoice.globalDiscountDescription,
                invoice.globalDiscountPercentage, invoice.globalDiscountAmount
            ),
            invoice.globalDiscountEnabled
        )
        invoice = invoiceManager.computeAllAmounts(invoice, amounts)
    }

    private fun createAndPushErrorViewState(throwable: Throwable) {
        // A first load that failed before invoice was assigned leaves no template, settings or
        // countries to show: the error state then has no settings menu, as while loading.
        val template = if (::invoice.isInitialized) invoice.template.toInvoiceTemplate() else null
        val invoiceSettings = if (::invoice.isInitialized) getInvoiceSettings() else null
        pushViewState(
            InvoiceEditViewState.Error(
                throwable,
                template,
                invoiceSettings,
                if (::countries.isInitialized) countries else null
            )
        )
    }

    /**
     * Rebuilds the whole Invoice view state from the fields on every call, so a field change
     * reaches the screen only through this method.
     */
    private fun createAndPushViewState() {
        // Without a loaded invoice there is nothing to render, and the Loading or Error state
        // already pushed stays on screen.
        if (!::invoice.isInitialized) return
        // The bank name comes from the account whose IBAN matches the invoice and is null when
        // none matches. The create action shows only for drafts not marked to be validated.
        pushViewState(
            InvoiceEditViewState.Invoice(
                status = invoice.status,
                invoiceTemplate = invoice.template.toInvoiceTemplate(),
                number = invoice.number,
                isCreditNote = invoice.isCreditNote(),
                isToBeValidated = invoice.isToBeValidated(),
                customer = invoice.getInvoiceCustomer(),
                isDeliveryAddressEnabled = invoice.clientDeliveryEnabled,
                deliveryAddress = invoice.getClientDeliveryAddress(),
                title = invoice.title,
                emissionDate = invoice.emissionDate,
                isEmissionDateEditable = invoice.isDraft(),
                dueDateMode = invoice.dueDateMode,
                dueDate = invoice.dueDate,
                lines = getInvoiceLineItems(invoice),
                subTotalExcludingTaxes = invoice.subTotalExcludingTaxes ?: BigDecimal.ZERO,
                totalDiscountAmount = invoice.totalDiscountAmount,
                totalExcludingTaxes = invoice.totalExcludingTaxes,
                totalIncludingTaxes = invoice.totalIncludingTaxes,
                totalsPerVatType = invoice.totalsPerVatType.toTotalsPerVatType(vatTypes).mapValues { it.value ?: BigDecimal.ZERO },
                isGlobalDiscountEnabled = invoice.globalDiscountEnabled,
                globalDiscount = InvoiceDiscount(
                    invoice.globalDiscountDescription,
                    invoice.globalDiscountPercentage, invoice.globalDiscountAmount
                ),
                linesTotalExcludingTaxes = invoice.linesTotalExcludingTaxes ?: BigDecimal.ZERO,
                isNonApplicableVatReasonEnabled = invoice.nonApplicableVatReasonEnabled,
                selectedNonApplicableVatReason = selectedNonApplicableVatReason,
                nonApplicableVatReason = invoice.nonApplicableVatReason,
                nonApplicableVatReasons = nonApplicableVatTypes,
                isBankDetailEnabled = invoice.bankDetailEnabled,
                bankAccounts = bankAccounts,
                bankName = bankAccounts.firstOrNull { it.iban == invoice.iban }?.bank?.name,
                bankAccountIban = invoice.iban,
                isPaymentConditionEnabled = invoice.paymentConditionEnabled,
                paymentCondition = invoice.paymentCondition,
                isFreeFieldEnabled = invoice.freeFieldEnabled,
                freeField = invoice.freeField,
                invoiceSettings = getInvoiceSettings(),
                countries = countries,
                showCreateInvoiceAction = invoice.isDraft() && !invoice.isToBeValidated(),
                showLoading = showLoading,
                incompleteInvoiceError = incompleteInvoiceError,
                isUniqueSimpleLine = invoice.lines.size == 1
            )
        )
    }

    /**
     * Merges simple lines and text lines into one list ordered by sequence; sortedBy is stable, so
     * on equal sequences simple lines stay ahead of text lines. Example: lines with sequences 1
     * and 3 and a text line with 2 give line, text, line. A line whose VAT code is missing from
     * vatTypes makes first throw.
     */
    private fun getInvoiceLineItems(invoice: InvoiceFull) =
        mutableListOf<InvoiceLineItem>().apply {
            // Lines without an invoice country use FR as their country code.
            addAll(
                invoice.lines.map { line ->
                    InvoiceLineItem.InvoiceSimpleLineItem(
                        line,
                        invoice.country?.code ?: "FR",
                        lastSelectedLineCategory,
                        vatTypes.first { it.code == line.vatType.code },
                        invoice.isUsingAdvancedTemplate()
                    )
                }
            )
            addAll(
                invoice.textLines.map {
                    InvoiceLineItem.InvoiceTextLineItem(
                        it,
                        invoice.isUsingAdvancedTemplate()
                    )
                }
            )
        }.sortedBy { it.sequence }

    /**
     * Takes the seller block stored on the invoice when the invoice has an id or carries a seller,
     * and the active company's details for a brand-new draft. The country falls back to the FR
     * entry of countries, which must then exist.
     */
    private fun getInvoiceSettings(): InvoiceSettings {
        return if (invoice.id != null || invoice.seller != null) {
            with(invoice) {
                InvoiceSettings(
                    logoId = logo?.id,
                    companyName = seller?.name,
                    companyAddress = seller?.address?.street,
                    companyAddressComplement = seller?.address?.complement,
                    companyPostalCode = seller?.address?.postalCode,
                    companyCity = seller?.address?.city,
                    companyCountry = seller?.address?.country,
                    companySiret = seller?.siret,
                    companyLegalForm = seller?.legalForm,
                    companyApeCode = seller?.apeCode,
                    companyCapital = seller?.capital,
                    companyCityRcs = seller?.rcsCity,
                    companyVatNumber = seller?.vatNumber,
                    colorIndicator = color,
                    paymentCondition = paymentCondition,
                    country = country ?: countries.first { it.code == "FR" },
                    header = header,
                    footer = footer
                )
            }
        } else {
            // New draft with no seller yet: the seller fields come from the company, with the APE
            // code read from its code object.
            with(invoice) {
                InvoiceSettings(
                    logoId = logo?.id,
                    companyName = company.name,
                    companyAddress = company.street,
                    companyAddressComplement = company.streetComplement,
                    companyPostalCode = company.postalCode,
                    companyCity = company.city,
                    companyCountry = company.country,
                    companySiret = company.siret,
                    companyLegalForm = company.legalForm,
                    companyApeCode = company.apeCode?.code,
                    companyCapital = company.shareCapital,
                    companyCityRcs = company.rcsCity,
                    companyVatNumber = company.vatNumber,
                    colorIndicator = color,
                    paymentCondition = paymentCondition,
                    country = country ?: countries.first { it.code == "FR" },
                    header = header,
                    footer = footer
                )
            }
        }
    }

    /**
     * Loads all references in parallel, then builds a fresh invoice from the config with France as
     * country, computes its amounts and seeds the non-applicable VAT reason from the global VAT
     * type before the optional customer is applied.
     */
    private fun initDraftInvoice(customerId: Long?) {
        Timber.d("Init Draft invoice")

        // Rx streams can't emit null, so the optional customer is wrapped
        class CustomerWrapper(val customer: Customer?)

        // Without a customer id the Single emits an empty wrapper at once, so the zip isn't held
        // up.
        val customerSingle = if (customerId != null) {
            customersStore.getCustomer(customerId).map { CustomerWrapper(it) }
        } else {
            Single.just(CustomerWrapper(null))
        }

        // Single.zip waits for all eight sources and fails as soon as any one fails, so one error
        // skips the whole setup and reaches the error handler below. The bank-account value is
        // cast to Lre.Result, and any other emission throws ClassCastException inside map, failing
        // the zip too.
        val disposable = Single.zip(
            globalStore.getInvoiceConfig(),
            globalStore.getInvoiceTranslationConfigOrDefault(),
            globalStore.getInvoiceUnits(),
            globalStore.getVatTypes(),
            globalStore.getInvoicesCount(),
            globalStore.getEnabledAndValidatedInvoiceBankAccounts()
                .map { (it as Lre.Result).result },
            countriesObservable,
            customerSingle,
            Function8 { invoiceConfig: InvoiceConfig,
                        invoiceTranslationConfig: InvoiceTranslationConfig,
                        invoiceUnits: List<InvoiceUnit>,
                        vatTypes: List<VatType>,
                        invoicesCount: InvoicesCount,
                        bankAccounts: List<BankAccountInvoice>,
                        countries: List<Country>,
                        customer: CustomerWrapper ->
                this.invoiceConfig = invoiceConfig
                this.invoiceTranslationConfig = invoiceTranslationConfig
                this.invoiceUnits = invoiceUnits
                this.vatTypes = vatTypes
                this.invoicesCount = invoicesCount
                this.bankAccounts = bankAccounts
                this.countries = countries
                // Needs the vatTypes and invoiceConfig just stored; it sets globalVatType, which
                // is read two steps below.
                initVatTypes(invoiceConfig, vatTypes)
                // The draft starts with the FR country; countries must contain it, or first throws
                // and the load ends in the error state.
                this.invoice = invoiceManager.createInvoice(
                    invoiceConfig,
                    invoiceTranslationConfig,
                    countries.first { it.code == "FR" }
                )
                computeAllAmounts()
                // When the global VAT type is non-applicable, the invoice goes through
                // invoiceManager.setLinesByVatCode and the reason text is filled from it; either
                // way this call recomputes and pushes a state before the customer is set below.
                onNonApplicableVatTypeUpdated(globalVatType.code)
                customer.customer?.let {
                    invoice = invoiceManager.setCustomer(invoice, it)
                }
                // Taken after all setup, so an untouched draft doesn't ask for exit confirmation.
                initialInvoice = invoice.copy()
                analyticsManager.editInvoice()
                createAndPushViewState()
                // zip needs a non-null result; the value itself is ignored, as all work happens
                // above.
                Any()
            })
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Finished initializing")
                },
                {
                    // Reached when any zipped source or the setup code above throws.
                    Timber.e(it, "VatTypes returned an error")
                    createAndPushErrorViewState(it)
                }
            )
        disposable.addTo(compositeDisposable)
    }

    /**
     * Loads the stored invoice with the same references minus the translation config and prepares
     * it for editing; the selected non-applicable reason is derived from its lines rather than
     * from the global VAT type.
     */
    private fun initExistingInvoice(invoiceId: Long) {
        Timber.d("Init existing invoice with id $invoiceId")

        val disposable = Single.zip(
            invoicesStore.getInvoiceDetails(invoiceId),
            globalStore.getInvoiceConfig(),
            globalStore.getInvoiceUnits(),
            globalStore.getVatTypes(),
            globalStore.getInvoicesCount(),
            globalStore.getEnabledAndValidatedInvoiceBankAccounts()
                .map { (it as Lre.Result).result },
            countriesObservable,
            Function7 { invoice: InvoiceFull,
                        invoiceConfig: InvoiceConfig,
                        invoiceUnits: List<InvoiceUnit>,
                        vatTypes: List<VatType>,
                        invoicesCount: InvoicesCount,
                        bankAccounts: List<BankAccountInvoice>,
                        countries: List<Country> ->
                this.invoice = invoiceManager.setLinesByInvoiceUnit(invoice, invoiceUnits)
                this.invoiceConfig = invoiceConfig
                this.invoiceUnits = invoiceUnits
                this.vatTypes = vatTypes
                this.invoicesCount = invoicesCount
                this.bankAccounts = bankAccounts
                this.countries = countries
                initInvoiceLinesVat(vatTypes)
                initVatTypes(invoiceConfig, vatTypes)
                computeAllAmounts()

                // Name of the first non-applicable VAT type used by any line, in line order, or
                // null when none is. Example: a first line at a regular rate and a second with a
                // non-applicable type give that second type's name.
                selectedNonApplicableVatReason = this.invoice.lines.firstNotNullOfOrNull { line ->
                    nonApplicableVatTypes.firstOrNull { it.code == line.vatType.code }
                }?.name
                initialInvoice = this.invoice.copy()
                // Here invoice is the lambda parameter as fetched, not the field.
                analyticsManager.editInvoice(
                    invoice.id,
                    invoice.quotation?.id
                )
                createAndPushViewState()
                Any()
            })
            .observeOn(schedulerProvider.ui())
            .subscribe(
                {
                    Timber.d("Finished initializing")
                },
                {
                    Timber.e(it)
                    createAndPushErrorViewState(it)
                }
            )
        disposable.addTo(compositeDisposable)
    }

    /**
     * Swaps each line's VatType for the entry of vatTypes with the same code, so flags such as
     * isNonApplicableVatType on lines match the fetched list; a code absent from the list makes
     * first throw.
     */
    private fun initInvoiceLinesVat(vatTypes: List<VatType>) {
        invoice = invoice.copy(
            lines = invoice.lines.map { line ->
                line.copy(vatType = vatTypes.first { it.code == line.vatType.code })
            }
        )
    }

    /**
     * Takes the config's VAT type looked up by code, or the first of the list when the code isn't
     * found; an empty list makes first throw.
     */
    private fun initVatTypes(invoiceConfig: InvoiceConfig, vatTypes: List<VatType>) {
        globalVatType = vatTypes
                .firstOrNull { it.code == invoiceConfig.vatType.code } ?: vatTypes.first()

        // Cleared before refilling so repeated calls don't pile up duplicates.
        nonApplicableVatTypes.clear()
        nonApplicableVatTypes.addAll(vatTypes.filter { it.isNonApplicableVatType })
    }

    // Returns null when the invoice is complete, otherwise the collected errors
    private fun isInvoiceValid(): InvoiceEditViewState.Invoice.PartialError? {
        // Errors pile up in partialError while isValid records whether any was found; each check
        // below runs even after an earlier one fails, so the view can flag every problem at once.
        var isValid = true
        var partialError = InvoiceEditViewState.Invoice.PartialError()

        // A client reference without a name still counts as missing.
        if (invoice.client == null || invoice.clientName == null) {
            isValid = false
            partialError = partialError.copy(clientIssue = true)
        }
        if (invoice.lines.isEmpty()) {
            isValid = false
            partialError = partialError.copy(lineEmptyIssue = true)
        } else {
            // Error states are keyed by index in invoice.lines, not by position in the merged
            // display list.
            invoice.lines.forEachIndexed { index, invoiceLine ->
                val noCategory = invoiceLine.category == null ||
                        invoiceLine.category == InvoiceLineCategoryValue.BENEFIT_AND_SALE
                // A BENEFIT_AND_SALE category counts as missing, like null. The SIMPLE template
                // never flags quantity; ADVANCED and E_INVOICE also require it.
                val invoiceLineErrorState = when (invoice.template.toInvoiceTemplate()) {
                    InvoiceTemplate.SIMPLE -> InvoiceLineErrorState(
                        noCategory,
                        invoiceLine.description?.isEmpty() ?: true,
                        invoiceLine.unitAmount == null,
                        false
                    )
                    InvoiceTemplate.ADVANCED, InvoiceTemplate.E_INVOICE -> InvoiceLineErrorState(
                        noCategory,
                        invoiceLine.description?.isEmpty() ?: true,
                        invoiceLine.unitAmount == null,
                        invoiceLine.quantity == null
                    )
                }
                if (invoiceLineErrorState.category || invoiceLineErrorState.description ||
                        invoiceLineErrorState.unitAmount || invoiceLineErrorState.quantity) {
                    isValid = false
                    // The map is written in place; the copy() calls above carry the same map
                    // object along, so entries aren't lost.
                    partialError.linesError[index] = invoiceLineErrorState
                }
            }
        }
        // Text lines need only a non-empty description; null counts as empty.
        invoice.textLines.forEachIndexed { index, invoiceTextLine ->
            val invoiceTextLineErrorState = InvoiceTextLineErrorState(
                invoiceTextLine.description?.isEmpty() ?: true
            )
            if (invoiceTextLineErrorState.description) {
                isValid = false
                partialError.textLinesError[index] = invoiceTextLineErrorState
            }
        }
        // Counts distinct category values across lines, null included as its own value. Example:
        // BENEFIT and BENEFIT_AND_SALE give 2; lines all in BENEFIT give 1.
        val invoiceLinesCategoryNotNullCount =
                invoice.lines.map { it.category }.distinct().count()
        // A global discount with an amount is refused once the lines span more than one category
        // value.
        if (invoice.globalDiscountEnabled && invoice.globalDiscountAmount != null &&
                invoiceLinesCategoryNotNullCount > 1) {
            isValid = false
            partialError = partialError.copy(globalDiscountError = true)
        }
        // Any failure also raises showGlobalSnackbar so the banner is shown.
        return if (isValid) null else partialError.copy(showGlobalSnackbar = true)
    }

    /**
     * Rewrites sequences from positions in allLines, 1-based and shared across both kinds.
     * Example: [text A, line B, line C] gives A=1, B=2, C=3. Items are matched to the invoice by
     * id; invoice lines absent from allLines and items whose id isn't found are left out of the
     * result.
     */
    private fun updateLinesSequences(
        invoice: InvoiceFull,
        allLines: List<InvoiceLineItem>
    ): InvoiceFull {
        return invoice.copy(
            lines = mutableListOf<InvoiceLine>().apply {
                allLines.forEachIndexed { index, invoiceLineItem ->
                    when (invoiceLineItem) {
                        is InvoiceLineItem.InvoiceSimpleLineItem -> {
                            val invoiceLineUpdated = invoice.lines
                                    .firstOrNull { it.id == invoiceLineItem.line.id }
                            invoiceLineUpdated?.let {
                                this.add(invoiceLineUpdated.copy(sequence = index + 1L))
                            }
                        }
                        is InvoiceLineItem.InvoiceTextLineItem -> {
                        }
                    }
                }
            },
            textLines = mutableListOf<InvoiceTextLine>().apply {
                allLines.forEachIndexed { index, invoiceLineItem ->
                    when (invoiceLineItem) {
                        is InvoiceLineItem.InvoiceSimpleLineItem -> {
                        }
                        is InvoiceLineItem.InvoiceTextLineItem -> {
                            val invoiceTextLineUpdated = invoice.textLines.firstOrNull {
                                it.id == invoiceLineItem.line.id
                            }
                            invoiceTextLineUpdated?.let {
                                this.add(invoiceTextLineUpdated.copy(sequence = index + 1L))
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Sets the reason flag, the selected name and the reason text. A vatCode in the non-applicable
     * list takes priority; otherwise the first line with a non-applicable VAT type decides, and
     * when there is none the flag is turned off while the previous text and name are kept. Mutates
     * invoice in place rather than through invoiceManager.
     */
    private fun updateNonApplicableVatReasonUI(vatCode: String?) {
        val firstNonApplicableVatTypes =
            nonApplicableVatTypes.firstOrNull { it.code == vatCode }
        if (firstNonApplicableVatTypes != null) {
            // Every entry of nonApplicableVatTypes has this flag set, so this turns the reason on.
            invoice.nonApplicableVatReasonEnabled = firstNonApplicableVatTypes.isNonApplicableVatType
            if (selectedNonApplicableVatReason != firstNonApplicableVatTypes.name) {
                selectedNonApplicableVatReason = firstNonApplicableVatTypes.name
            }
            // The text depends on the VAT code and on the invoice country, France when unset.
            invoice.nonApplicableVatReason = nonApplicableVatReasonResolver.resolve(
                invoice.country?.code ?: CountryCode.FRANCE.code,
                firstNonApplicableVatTypes.code
            )
        } else {
            val nonApplicableVatType = invoice.lines
                .firstNotNullOfOrNull { line ->
                    line.takeIf { it.vatType.isNonApplicableVatType }
                }
            invoice.nonApplicableVatReasonEnabled = nonApplicableVatType != null
            nonApplicableVatType?.let {
                if (selectedNonApplicableVatReason != nonApplicableVatType.vatType.name) {
                    selectedNonApplicableVatReason = nonApplicableVatType.vatType.name
                }
                invoice.nonApplicableVatReason = nonApplicableVatReasonResolver.resolve(
                    invoice.country?.code ?: CountryCode.FRANCE.code,
                    nonApplicableVatType.vatType.code
                )
            }
        }
    }

    /**
     * When the invoice holds only one simple line, it is empty, and there are no text lines, that
     * line is removed first so the article takes its place.
     */
    fun addArticleLine(article: Article) {
        Timber.d("Add article")
        if (invoice.textLines.isEmpty() && invoice.lines.size == 1) {
            if (invoice.lines.first().isEmpty()) {
                invoice = invoiceManager.deleteLine(
                    invoice,
                    invoice.lines.first()
                )
            }
        }

        // Category for the new line: the last one picked, else the configured one, except
        // BENEFIT_AND_SALE, which becomes BENEFIT. Example: nothing picked yet and config
        // BENEFIT_AND_SALE give BENEFIT.
        val lastSelectedLineCategory =
                lastSelectedLineCategory ?: if (invoiceConfig.invoiceLineCategory !=
                    InvoiceLineCategoryValue.BENEFIT_AND_SALE) {
                        invoiceConfig.invoiceLineCategory
                    } else InvoiceLineCategoryValue.BENEFIT

        invoice = invoiceManager.addArticleLine(
            invoice,
            article,
            vatTypes,
            invoiceConfig.vatType,
            lastSelectedLineCategory
        )
        // Passing null re-derives the reason from the lines, now including the article's; this
        // also recomputes and pushes, and the next two calls repeat that.
        onNonApplicableVatTypeUpdated(null)
        computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Adds an empty line with globalVatType, then opens the line editor on it; the new line is the
     * last of invoice.lines.
     */
    fun onAddLine() {
        val lastSelectedLineCategory =
                lastSelectedLineCategory ?: if (invoiceConfig.invoiceLineCategory !=
                    InvoiceLineCategoryValue.BENEFIT_AND_SALE) {
                        invoiceConfig.invoiceLineCategory
                    } else InvoiceLineCategoryValue.BENEFIT

        invoice = invoiceManager.addEmptyLine(
            invoice,
            globalVatType,
            lastSelectedLineCategory
        )

        val newInvoiceLine = invoice.lines.last()
        // The event carries the field lastSelectedLineCategory, which may be null, while the line
        // itself got the defaulted category computed above.
        pushNavigationEvent(
            InvoiceEditNavigationEvent.GoToAddLineScreen(
                newInvoiceLine,
                invoice.country?.code ?: "FR",
                this.lastSelectedLineCategory,
                invoice.isUsingAdvancedTemplate()
            )
        )
        computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Text lines don't feed computeAllAmounts, so totals aren't recomputed here.
     */
    fun onAddTextLine() {
        invoice = invoiceManager.addEmptyTextLine(invoice)

        val newInvoiceTextLine = invoice.textLines.last()
        pushNavigationEvent(InvoiceEditNavigationEvent.GoToAddTextLineScreen(newInvoiceTextLine))
        createAndPushViewState()
    }

    /**
     * Fetches the chosen customer before applying it; doOnSubscribe clears the client validation
     * flag and shows loading as soon as the fetch starts. A failure leaves the invoice unchanged
     * and sends a snackbar error event.
     */
    fun onCustomerUpdated(id: Long) {
        Timber.d("On customer updated")
        val disposable = customersStore.getCustomer(id)
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe {
                incompleteInvoiceError =
                    incompleteInvoiceError?.copy(clientIssue = false)
                showLoading = true
                createAndPushViewState()
            }
            .subscribe(
                {
                    Timber.d("Successfully get customer")
                    analyticsManager.updateInvoiceCustomer(invoice.id, it.id!!)
                    showLoading = false
                    invoice = invoiceManager.setCustomer(invoice, it)
                    createAndPushViewState()
                },
                {
                    showLoading = false
                    Timber.e(it, "Failed to get customer")
                    createAndPushViewState()
                    pushActionEvent(InvoiceEditActionEvent.Error.SnackbarError(it))
                }
            )
        disposable.addTo(compositeDisposable)
    }

    fun onEmissionDateUpdated(date: Date) {
        Timber.d("On emission date updated")
        invoice = invoiceManager.setEmissionDate(invoice, date)
        createAndPushViewState()
    }

    /**
     * Called once the view has shown the incomplete-invoice banner; it clears the throwable and
     * the banner flag but keeps the per-field errors.
     */
    fun onErrorIncompleteInvoiceShown() {
        incompleteInvoiceError =
                incompleteInvoiceError?.copy(
                    throwable = null,
                    showGlobalSnackbar = false
                )
        createAndPushViewState()
    }

    /**
     * Clears the discount values and then the switch; setGlobalDiscountEnabled already recomputes
     * and pushes, so the last two calls repeat that work.
     */
    fun onGlobalDiscountDeleted() {
        Timber.d("On global discount deleted")
        invoice = invoiceManager.setGlobalDiscount(invoice, null)
        setGlobalDiscountEnabled(false)
        computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Deleting a line may remove the last non-applicable VAT type, so the reason is re-derived
     * from the remaining lines.
     */
    fun onInvoiceLineDeleted(invoiceLine: InvoiceLine) {
        invoice = invoiceManager.deleteLine(invoice, invoiceLine)
        onNonApplicableVatTypeUpdated(null)
        computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Stores the edited line, remembers its category only when one was given, then re-checks the
     * line's VAT code; a non-applicable code goes to invoiceManager.setLinesByVatCode.
     */
    fun onInvoiceLineUpdated(
        invoiceLine: InvoiceLine,
        newLastSelectedLineCategory: InvoiceLineCategoryValue?
    ) {
        invoice = invoiceManager.updateLine(invoice, invoiceLine)
        newLastSelectedLineCategory?.let { this.lastSelectedLineCategory = it }
        onNonApplicableVatTypeUpdated(invoiceLine.vatType.code)
        computeAllAmounts()
        createAndPushViewState()
    }

    fun onInvoiceTextLineDeleted(invoiceTextLine: InvoiceTextLine) {
        invoice = invoiceManager.deleteTextLine(invoice, invoiceTextLine)
        createAndPushViewState()
    }

    fun onInvoiceTextLineUpdated(invoiceTextLine: InvoiceTextLine) {
        invoice = invoiceManager.updateTextLine(invoice, invoiceTextLine)
        createAndPushViewState()
    }

    /**
     * Positions index the merged list from getInvoiceLineItems. Example: moving 0 to 2 in [A, B,
     * C] gives [B, C, A], renumbered B=1, C=2, A=3.
     */
    fun onLineMoved(fromPosition: Int, toPosition: Int) {
        val allLines = getInvoiceLineItems(invoice).toMutableList()
        val selectedLine = allLines[fromPosition]
        allLines.remove(selectedLine)
        allLines.add(toPosition, selectedLine)
        invoice = updateLinesSequences(invoice, allLines)
        createAndPushViewState()
    }

    /**
     * A code found among the non-applicable types is passed to the lines through
     * invoiceManager.setLinesByVatCode and sets the reason from that code; any other code, or
     * null, re-derives the reason from the lines. Both paths recompute totals and push a state.
     */
    fun onNonApplicableVatTypeUpdated(vatCode: String?) {
        Timber.d("Non applicable vat code  with $vatCode")
        val firstNonApplicableVatTypes =
            nonApplicableVatTypes.firstOrNull { it.code == vatCode }
        if (firstNonApplicableVatTypes != null) {
            Timber.d("Non applicable vat type updated with $firstNonApplicableVatTypes")
            invoice = invoiceManager.setLinesByVatCode(
                invoice,
                firstNonApplicableVatTypes
            )
            updateNonApplicableVatReasonUI(firstNonApplicableVatTypes.code)
            computeAllAmounts()
            createAndPushViewState()
        } else {
            updateNonApplicableVatReasonUI(null)
            computeAllAmounts()
            createAndPushViewState()
        }
    }

    /**
     * Ignored until loading finishes; no state is pushed, so the new title shows on the next push.
     */
    fun onTitleUpdated(title: String?) {
        Timber.d("On title updated")
        if (::invoice.isInitialized) {
            invoice = invoiceManager.setTitle(invoice, title)
        }
    }

    /**
     * Drafts save without validation; other invoices must pass isInvoiceValid first. For a company
     * that has never saved an invoice, a first-invoice snackbar event is pushed and nothing is
     * saved here.
     */
    fun saveChanges() {
        if (invoice.isDraft()) {
            saveChangesAfterChecks()
            return
        }
        incompleteInvoiceError = isInvoiceValid()
        if (incompleteInvoiceError == null) {
            if (invoicesCount.hasNeverSavedAnInvoice()) {
                pushActionEvent(InvoiceEditActionEvent.ShowFirstInvoiceSnackbarWhenUpdating)
            } else {
                saveChangesAfterChecks()
            }
        } else {
            Timber.d("Invoice is not valid, can't update it")
            createAndPushViewState()
        }
    }

    /**
     * Sequences are renumbered from the display order first; the invoice is then created when it
     * has no id and updated otherwise, with its status unchanged.
     */
    fun saveChangesAfterChecks(isInvoiceFirstNumberUpdated: Boolean = false) {
        invoice = updateLinesSequences(invoice, getInvoiceLineItems(invoice))
        val disposable = if (invoice.id == null) {
            invoicesStore.createInvoice(invoice)
        } else {
            invoicesStore.updateInvoice(invoice)
        }
            .doOnSubscribe {
                showLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { savedInvoice ->
                    Timber.d("Invoice updated")
                    // invoice still holds the pre-save copy here, so id == null tells whether this
                    // save created the draft.
                    if(invoice.isDraft())
                        analyticsManager.saveInvoiceDraft(
                            savedInvoice.id!!,
                            invoice.id == null
                        )
                    showLoading = false
                    // The working copy is kept rather than replaced by savedInvoice, while the
                    // snapshot below comes from savedInvoice.
                    invoice = invoiceManager.setLinesByInvoiceUnit(invoice, invoiceUnits)
                    initialInvoice = savedInvoice.copy()
                    createAndPushViewState()
                    pushActionEvent(
                        InvoiceEditActionEvent.SaveInvoiceSuccess(
                            isCreditNote = invoice.isCreditNote(),
                            isInvoiceFirstNumberUpdated = isInvoiceFirstNumberUpdated
                        )
                    )
                    pushNavigationEvent(
                        InvoiceEditNavigationEvent.GoToInvoiceDetailScreen(savedInvoice.id!!)
                    )
                },
                {
                    Timber.e(it, "Update invoice failed")
                    showLoading = false
                    // A save failure is attached to any existing validation errors, or wrapped in
                    // a new PartialError, so the view shows it through the same field.
                    incompleteInvoiceError =
                            incompleteInvoiceError?.copy(throwable = it) ?:
                            InvoiceEditViewState.Invoice.PartialError(it)
                    createAndPushViewState()
                }
            )
        disposable.addTo(compositeDisposable)
    }

    /**
     * Validates, then either pushes the first-invoice snackbar event or saves with SAVED status;
     * on failure the error flags go to analytics before the state is pushed.
     */
    fun saveInvoice() {
        incompleteInvoiceError = isInvoiceValid()
        if (incompleteInvoiceError == null) {
            if (invoicesCount.hasNeverSavedAnInvoice()) {
                pushActionEvent(InvoiceEditActionEvent.ShowFirstInvoiceSnackbarWhenSaving)
            } else {
                saveInvoiceAfterChecks()
            }
        } else {
            Timber.d("Invoice is not valid, can't save it")
            analyticsManager.saveInvoiceError(invoice.id,
                incompleteInvoiceError!!.toStringArray())
            createAndPushViewState()
        }
    }

    /**
     * Sends a copy with status SAVED while the working copy keeps its own status; unlike
     * saveChangesAfterChecks, sequences aren't renumbered here.
     */
    fun saveInvoiceAfterChecks(isInvoiceFirstNumberUpdated: Boolean = false) {
        val disposable = if (invoice.id == null) {
            invoicesStore.createInvoice(invoice.copy(status = InvoiceStatus.SAVED))
        } else {
            invoicesStore.updateInvoice(invoice.copy(status = InvoiceStatus.SAVED))
        }
            .doOnSubscribe {
                Timber.d("Save invoice")
                showLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { savedInvoice ->
                    Timber.d("Invoice saved")
                    // Receives the invoices count read at load time, not a fresh one.
                    addFirstInvoiceAnalyticsUseCase(savedInvoice, invoicesCount, company, user)

                    analyticsManager.createInvoice(
                        invoiceId = savedInvoice.id!!,
                        quotationId = savedInvoice.quotation?.id,
                        template = savedInvoice.template.toInvoiceTemplate(),
                        hasAddress = !savedInvoice.clientAddress.isNullOrEmpty(),
                        hasFreeField = !savedInvoice.freeField.isNullOrEmpty() &&
                                savedInvoice.freeFieldEnabled,
                        hasFooter = !savedInvoice.footer.isNullOrEmpty(),
                        hasAcceptanceConditions = !savedInvoice.paymentCondition.isNullOrEmpty() &&
                                savedInvoice.paymentConditionEnabled,
                        hasDiscount = savedInvoice.globalDiscountAmount != null &&
                                savedInvoice.globalDiscountEnabled,
                        hasSiret = !savedInvoice.clientSirenOrSiret.isNullOrEmpty(),
                        hasVatNumber = !savedInvoice.clientIntracomVatNumber.isNullOrEmpty(),
                        language = savedInvoice.country?.code ?: ""
                    )

                    showLoading = false
                    invoice = invoiceManager.setLinesByInvoiceUnit(invoice, invoiceUnits)
                    // The snapshot comes from the working copy, which keeps its pre-save status.
                    initialInvoice = invoice.copy()
                    createAndPushViewState()
                    pushActionEvent(
                        InvoiceEditActionEvent.CreateInvoiceSuccess(
                            isCreditNote = invoice.isCreditNote(),
                            isInvoiceFirstNumberUpdated = isInvoiceFirstNumberUpdated
                        )
                    )
                    pushNavigationEvent(
                        InvoiceEditNavigationEvent.GoToInvoiceDetailScreen(savedInvoice.id!!)
                    )
                },
                {
                    Timber.e(it, "Save invoice failed")
                    analyticsManager.saveInvoiceError(invoice.id, arrayOf("refus_back"))
                    showLoading = false
                    incompleteInvoiceError =
                            incompleteInvoiceError?.copy(throwable = it) ?:
                            InvoiceEditViewState.Invoice.PartialError(it)
                    createAndPushViewState()
                }
            )
        disposable.addTo(compositeDisposable)
    }

    fun setBankAccountDetail(bankAccount: BankAccountInvoice) {
        Timber.d("On bank detail updated")

        invoice = invoiceManager.setBankAccountDetail(invoice, bankAccount)
        createAndPushViewState()
    }

    fun setBankDetailEnabled(enabled: Boolean) {
        Timber.d("On bank detail switch updated")
        invoice = invoiceManager.setBankDetailEnabled(invoice, enabled)
        createAndPushViewState()
    }

    fun setDeliveryAddressEnabled(enabled: Boolean) {
        Timber.d("On delivery address switch enabled : $enabled")
        invoice = invoiceManager.setDeliverAddressEnabled(invoice, enabled)
        createAndPushViewState()
    }

    fun setDueDateMode(dueDateMode: InvoiceDueDateMode, dueDate: Date? = null) {
        Timber.d("Set due date mode")
        invoice = invoiceManager.setDueDateMode(invoice, dueDateMode, dueDate)
        createAndPushViewState()
    }

    fun setFreeField(freeField: String?) {
        Timber.d("On free field updated")
        invoice = invoiceManager.setFreeField(invoice, freeField)
        createAndPushViewState()
    }

    fun setFreeFieldEnabled(enabled: Boolean) {
        Timber.d("On free field switch updated")
        invoice = invoiceManager.setFreeFieldEnabled(invoice, enabled)
        createAndPushViewState()
    }

    /**
     * Discount changes alter totals, so amounts are recomputed before the push.
     */
    fun setGlobalDiscount(globalDiscount: InvoiceDiscount?) {
        Timber.d("On global discount updated")
        invoice = invoiceManager.setGlobalDiscount(invoice, globalDiscount)
        computeAllAmounts()
        createAndPushViewState()
    }

    fun setGlobalDiscountEnabled(enabled: Boolean) {
        Timber.d("On global discount switch updated")
        invoice = invoiceManager.setGlobalDiscountEnabled(invoice, enabled)
        computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Edits the reason text directly on invoice, bypassing invoiceManager; totals stay as they
     * are.
     */
    fun setNonApplicableVatReason(nonApplicableVatReason: String?) {
        Timber.d("On non applicable vat reason updated")
        invoice.nonApplicableVatReason = nonApplicableVatReason
        createAndPushViewState()
    }

    fun setPaymentCondition(paymentCondition: String?) {
        Timber.d("On payment condition updated")
        invoice = invoiceManager.setPaymentCondition(
            invoice,
            paymentCondition
        )
        createAndPushViewState()
    }

    fun setPaymentConditionEnabled(enabled: Boolean) {
        Timber.d("On payment conditions switch updated")
        invoice = invoiceManager.setPaymentConditionEnabled(invoice, enabled)
        createAndPushViewState()
    }

    /**
     * True when the emission date is strictly later than now plus 15 days. Example: with now at
     * noon on day 0, a date at noon on day 16 warns, and one on day 14 doesn't.
     */
    fun shouldShowEmissionDateWarning(): Boolean {
        val dateInFifteenDays = Calendar.getInstance()
        dateInFifteenDays.add(Calendar.DATE, 15)

        return invoice.emissionDate.after(dateInFifteenDays.time)
    }

    /**
     * False before loading; otherwise any difference from the last snapshot, by InvoiceFull's
     * equals, asks for confirmation.
     */
    fun shouldShowExitConfirmation(): Boolean {
        if (!::invoice.isInitialized) return false
        return initialInvoice != invoice
    }

    fun updateDeliveryAddress(clientDeliveryAddress: ClientDeliveryAddress) {
        Timber.d("delivery address updated")

        invoice = invoiceManager.setDeliveryAddress(invoice, clientDeliveryAddress)
        createAndPushViewState()
    }

    /**
     * Settings may change the invoice country, so the non-applicable reason text is re-resolved
     * for it; totals aren't recomputed.
     */
    fun updateInvoiceSettings(invoiceSettingsUpdated: InvoiceSettings) {
        invoice =
            invoiceManager.updateInvoiceSettings(invoice, invoiceSettingsUpdated, invoiceConfig)
        updateNonApplicableVatReasonUI(null)
        createAndPushViewState()
    }
}
