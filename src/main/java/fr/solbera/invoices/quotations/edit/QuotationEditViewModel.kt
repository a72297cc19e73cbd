/*
 * Loads one quotation, new or existing, together with the invoice config, units, VAT types and
 * countries. It keeps the quotation as mutable state and rebuilds the whole view state after each
 * user action. Most edits go through update(): QuotationManager returns the next quotation,
 * InvoiceAmountsCalculator optionally recomputes the totals, and createAndPushViewState()
 * publishes the result. Until loading has set the quotation, the guarded entry points return
 * silently; others read lateinit fields directly and so need loading to have finished. Saving runs
 * validate() first and calls the store only when it finds no issue.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.data.invoices.models.VatTotal
import fr.solbera.core.model.VatType
import fr.solbera.data.quotations.models.QuotationFull
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.core.BaseViewModel
import fr.solbera.core.data.UserStore
import fr.solbera.core.model.Company
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.Lre
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.article.models.Article
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceTextLine
import fr.solbera.data.invoices.models.toInvoiceTemplate
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.settings.global.models.CountryCode
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.common.settings.global.models.NonApplicableVatReasonResolver
import fr.solbera.invoices.domain.InvoiceAmountsCalculator
import fr.solbera.invoices.domain.QuotationManager
import fr.solbera.invoices.invoices.edit.line.InvoiceLineErrorState
import fr.solbera.invoices.invoices.edit.line.InvoiceTextLineErrorState
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import java.util.Date

import java.math.BigDecimal

/**
 * Returns null only when all four delivery fields are null; if any one is set, an address is built
 * and the other fields may stay null.
 */
private fun QuotationFull.getClientDeliveryAddress(): ClientDeliveryAddress? {
    if (clientDeliveryAddress == null && clientDeliveryCity == null && clientDeliveryPostalCode == null && clientDeliveryCountry == null) {
        return null
    }
    return ClientDeliveryAddress(
        clientDeliveryAddress,
        clientDeliveryCity,
        clientDeliveryPostalCode,
        clientDeliveryCountry
    )
}

private fun QuotationFull.getQuotationCustomer(): QuotationCustomer {
    // With a client set, clientName must be non-null or the !! throws; without a client the result
    // is NoCustomer.
    return client?.let { QuotationCustomer.Customer(it.id, clientName!!) }
        ?: QuotationCustomer.NoCustomer
}

/**
 * Keys of the map are VAT codes; each is matched to its VatType, and first throws
 * NoSuchElementException if a code has no entry in vatTypes. The comparator negates
 * other.compareTo(this), which gives ascending rate order: with rates 20 and 5.5, the 5.5 entry
 * comes first. resolveRate() must be non-null for every type compared.
 */
private fun Map<String, VatTotal>.toTotalsPerVatType(vatTypes: List<VatType>): Map<VatType, BigDecimal> {
    return entries.associate { (code, totals) ->
        val matchingVatType = vatTypes.first { it.code == code }
        matchingVatType to totals.vatAmount
    }
        // Entries ordered by VAT rate, then by code so that two types at one rate both stay
        .toSortedMap(Comparator<VatType> { vatType, otherVatType -> -otherVatType.resolveRate()!!.compareTo(vatType.resolveRate()) }.thenBy { it.code })
}

/**
 * Edits one quotation, new or existing. The quotation is replaced through QuotationManager on
 * each edit and the full view state is pushed after every change.
 */
class QuotationEditViewModel(
    userStore: UserStore,
    private val customersStore: CustomersStore,
    private val invoiceGlobalStore: InvoiceGlobalStore,
    private val quotationsStore: QuotationsStore,
    private val analytics: AnalyticsManager,
    private val nonApplicableVatReasonResolver: NonApplicableVatReasonResolver,
    quotationId: Long? = null,
    preferredCustomerId: Long? = null,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<QuotationEditViewState, QuotationEditNavigationEvent, QuotationEditActionEvent>() {

    /**
     * Stateless helpers are created per view model; every quotation change and amount computation
     * goes through them.
     */
    private val quotationManager = QuotationManager()
    private val invoiceAmountsCalculator = InvoiceAmountsCalculator()
    /**
     * Construction throws if there is no user or no active company; the company fills any seller
     * field the quotation lacks.
     */
    private val company: Company = userStore.user!!.activeCompany!!

    /**
     * Set only inside the loading zip; the isInitialized checks elsewhere guard calls made before
     * loading finishes.
     */
    private lateinit var quotation: QuotationFull
    /**
     * Snapshot compared by shouldShowExitConfirmation; it is taken after loading (including any
     * preferred customer) and again after each successful save.
     */
    private var initialQuotation: QuotationFull? = null
    private lateinit var invoiceConfig: InvoiceConfig
    private lateinit var vatTypes: List<VatType>
    private lateinit var invoiceUnits: List<InvoiceUnit>
    private lateinit var countries: List<Country>
    /**
     * VAT type given to new empty lines and article lines.
     */
    private lateinit var globalVatType: VatType
    /**
     * Subset of vatTypes flagged isNonApplicableVatType; it is rebuilt at load and offered as the
     * reason choices in the view state.
     */
    private val nonApplicableVatTypes = mutableListOf<VatType>()
    private var selectedNonApplicableVatReason: String? = null
    /**
     * Remembered from line edits and used as the default category for the next new line; it stays
     * null until a line edit supplies one.
     */
    private var lastSelectedLineCategory: InvoiceLineCategoryValue? = null
    /**
     * Null means no issue is shown; set by validate(), by a failed save and by a failed customer
     * fetch.
     */
    private var incompleteQuotationError: QuotationEditViewState.Quotation.PartialError? = null
    private var showLoading = false

    /**
     * Keeps only Result items of the countries stream and takes the first one; the Single fails if
     * the stream ends without a Result. For a new quotation both zips subscribe to this Single,
     * each subscription reading the stream anew.
     */
    private val countriesSingle: Single<List<Country>> by lazy {
        invoiceGlobalStore.countriesStream()
            .filter { it is Lre.Result }
            .map { (it as Lre.Result).result }
            .firstOrError()
    }

    init {
        // Loading is pushed synchronously so the screen has a state before the asynchronous load
        // answers.
        pushViewState(QuotationEditViewState.Loading)
        // A new quotation is created from the config and translation config, with France as
        // country when the country list contains it, else null.
        val quotationSingle = if (quotationId == null) {
            Single.zip(
                invoiceGlobalStore.getInvoiceConfig(),
                invoiceGlobalStore.getInvoiceTranslationConfigOrDefault(),
                countriesSingle
            ) { config: InvoiceConfig, translationConfig: InvoiceTranslationConfig, countries: List<Country> ->
                quotationManager.createQuotation(config, translationConfig, countries.firstOrNull { it.code == CountryCode.FRANCE.code })
            }
        } else {
            quotationsStore.getQuotationDetail(quotationId)
        }
        // Waits for all five sources; a failure in any one of them, or an exception thrown in the
        // lambda, skips to onError.
        Single.zip(
            quotationSingle,
            invoiceGlobalStore.getInvoiceConfig(),
            invoiceGlobalStore.getInvoiceUnits(),
            invoiceGlobalStore.getVatTypes(),
            countriesSingle
        ) { quotation: QuotationFull, config: InvoiceConfig, units: List<InvoiceUnit>, vatTypes: List<VatType>, countries: List<Country> ->
            this.invoiceConfig = config
            this.invoiceUnits = units
            this.vatTypes = vatTypes
            this.countries = countries
            // Falls back to the first VAT type when the config's code is not in the list; first()
            // throws on an empty list.
            globalVatType = vatTypes.firstOrNull { it.code == config.vatType.code } ?: vatTypes.first()
            nonApplicableVatTypes.clear()
            nonApplicableVatTypes.addAll(vatTypes.filter { it.isNonApplicableVatType })
            // Each line gets the VatType object from the loaded list with the same code (first
            // throws if a code is missing); lines are then set by invoice unit.
            this.quotation = quotationManager.setLinesByInvoiceUnit(
                quotation.copy(lines = quotation.lines.map { line -> line.copy(vatType = vatTypes.first { it.code == line.vatType.code }) }),
                units
            )
            selectedNonApplicableVatReason = this.quotation.nonApplicableVatType?.name
            // Runs last in the lambda because it needs quotation and vatTypes to be assigned.
            computeAllAmounts()
        }
            .flatMap {
                // A preferred customer is applied only to a new quotation; an existing one keeps
                // its client.
                if (quotationId == null && preferredCustomerId != null) {
                    customersStore.getCustomer(preferredCustomerId).map { customer ->
                        quotation = quotationManager.setCustomer(quotation, customer)
                    }
                } else {
                    // Emits a placeholder so both branches continue the chain the same way.
                    Single.just(Unit)
                }
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = {
                    initialQuotation = quotation.copy()
                    analytics.editQuotation(quotationId)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it, "Quotation initialisation failed")
                    if (::quotation.isInitialized && ::countries.isInitialized) {
                        // Both fields set means the zip lambda got far enough, so an error state
                        // with the template and settings can be shown; otherwise the screen is
                        // left.
                        pushViewState(
                            QuotationEditViewState.Error(it, quotation.template.toInvoiceTemplate(), getQuotationSettings(), countries)
                        )
                    } else {
                        pushNavigationEvent(QuotationEditNavigationEvent.GoBack)
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Totals come from the lines, the VAT types and the global discount, applied only when it is
     * enabled; the manager then writes them into the quotation.
     */
    private fun computeAllAmounts() {
        val amounts = invoiceAmountsCalculator.computeAmounts(
            quotation.lines,
            vatTypes,
            InvoiceDiscount(quotation.globalDiscountDescription, quotation.globalDiscountPercentage, quotation.globalDiscountAmount),
            quotation.globalDiscountEnabled
        )
        quotation = quotationManager.computeAllAmounts(quotation, amounts)
    }

    /**
     * Simple lines and text lines are merged into one list ordered by their shared sequence
     * numbers; the country code defaults to France's when the quotation has none.
     */
    private fun getLineItems(): List<InvoiceLineItem> =
        (quotation.lines.map { line ->
            InvoiceLineItem.InvoiceSimpleLineItem(
                line,
                quotation.country?.code ?: CountryCode.FRANCE.code,
                lastSelectedLineCategory,
                line.vatType,
                quotation.isUsingAdvancedTemplate
            )
        } + quotation.textLines.map { InvoiceLineItem.InvoiceTextLineItem(it, quotation.isUsingAdvancedTemplate) })
            .sortedBy { it.sequence }

    /**
     * A saved quotation shows its stored seller; a new one the company's current data.
     */
    private fun getQuotationSettings(): InvoiceSettings = with(quotation) {
        // Each seller field falls back to the company separately, so a partly filled seller mixes
        // both sources; with no country set, first throws if France is not in the list.
        InvoiceSettings(
            logoId = logo?.id,
            companyName = seller?.name ?: company.name,
            companyAddress = seller?.address?.street ?: company.street,
            companyAddressComplement = seller?.address?.complement ?: company.streetComplement,
            companyPostalCode = seller?.address?.postalCode ?: company.postalCode,
            companyCity = seller?.address?.city ?: company.city,
            companyCountry = seller?.address?.country ?: company.country,
            companySiret = seller?.siret ?: company.siret,
            companyLegalForm = seller?.legalForm ?: company.legalForm,
            companyApeCode = seller?.apeCode ?: company.apeCode?.code,
            companyCapital = seller?.capital ?: company.shareCapital,
            companyCityRcs = seller?.rcsCity ?: company.rcsCity,
            companyVatNumber = seller?.vatNumber ?: company.vatNumber,
            colorIndicator = color,
            acceptanceConditions = acceptanceConditions,
            validityPeriod = validityPeriod,
            country = country ?: countries.first { it.code == CountryCode.FRANCE.code },
            header = header,
            footer = footer
        )
    }

    private fun createAndPushViewState() {
        // Before loading completes nothing is pushed, so Loading stays shown.
        if (!::quotation.isInitialized) return
        // Null subtotals are shown as zero; the emission date is editable only while the quotation
        // is unsaved; isUniqueSimpleLine counts simple lines only, ignoring text lines.
        pushViewState(
            QuotationEditViewState.Quotation(
                status = quotation.status,
                invoiceTemplate = quotation.template.toInvoiceTemplate(),
                isUsingAdvancedTemplate = quotation.isUsingAdvancedTemplate,
                number = quotation.number,
                customer = quotation.getQuotationCustomer(),
                isDeliveryAddressEnabled = quotation.clientDeliveryEnabled,
                deliveryAddress = quotation.getClientDeliveryAddress(),
                title = quotation.title,
                emissionDate = quotation.emissionDate,
                isEmissionDateEditable = quotation.isUnsaved,
                validityPeriod = quotation.validityPeriod,
                lines = getLineItems(),
                subTotalExcludingTaxes = quotation.subTotalExcludingTaxes ?: BigDecimal.ZERO,
                totalDiscountAmount = quotation.totalDiscountAmount,
                totalExcludingTaxes = quotation.totalExcludingTaxes,
                totalIncludingTaxes = quotation.totalIncludingTaxes,
                totalsPerVatType = quotation.totalsPerVatType.toTotalsPerVatType(vatTypes),
                isGlobalDiscountEnabled = quotation.globalDiscountEnabled,
                globalDiscount = InvoiceDiscount(quotation.globalDiscountDescription, quotation.globalDiscountPercentage, quotation.globalDiscountAmount),
                linesTotalExcludingTaxes = quotation.linesTotalExcludingTaxes ?: BigDecimal.ZERO,
                isNonApplicableVatReasonEnabled = quotation.nonApplicableVatReasonEnabled,
                selectedNonApplicableVatReason = selectedNonApplicableVatReason,
                nonApplicableVatReason = quotation.nonApplicableVatReason,
                nonApplicableVatReasons = nonApplicableVatTypes,
                isAcceptanceConditionsEnabled = quotation.acceptanceConditionsEnabled,
                acceptanceConditions = quotation.acceptanceConditions,
                isFreeFieldEnabled = quotation.freeFieldEnabled,
                freeField = quotation.freeField,
                quotationSettings = getQuotationSettings(),
                countries = countries,
                showLoading = showLoading,
                incompleteQuotationError = incompleteQuotationError,
                isUniqueSimpleLine = quotation.lines.size == 1
            )
        )
    }

    /**
     * Shared edit path: edit receives the current quotation and returns the next one. recompute
     * must be true for any edit that changes amounts, or the shown totals keep their old values.
     * Callers that bypass this method (onTitleUpdated, onValidityPeriodUpdated) neither recompute
     * nor push.
     */
    private fun update(recompute: Boolean = false, edit: (QuotationFull) -> QuotationFull) {
        if (!::quotation.isInitialized) return
        quotation = edit(quotation)
        if (recompute) computeAllAmounts()
        createAndPushViewState()
    }

    /**
     * Mirrors the non-applicable VAT mention on the lines: the chosen type, else the first line's
     * non-applicable type, else none.
     */
    private fun updateNonApplicableVatReason(vatCode: String?) {
        // A code matching a non-applicable type wins; otherwise, including a null code, the
        // quotation's own nonApplicableVatType is used.
        val vatType = nonApplicableVatTypes.firstOrNull { it.code == vatCode } ?: quotation.nonApplicableVatType
        // Mutates the quotation in place rather than through the manager.
        quotation.nonApplicableVatReasonEnabled = vatType != null
        // With no type found, only the enabled flag changes; the previous selected name and reason
        // text stay as they were.
        vatType?.let {
            selectedNonApplicableVatReason = it.name
            // The reason text depends on the quotation's country (France if none) and the type's
            // code.
            quotation.nonApplicableVatReason = nonApplicableVatReasonResolver.resolve(
                quotation.country?.code ?: CountryCode.FRANCE.code,
                it.code
            )
        }
    }

    /**
     * Returns null when nothing is wrong, otherwise an error with showGlobalSnackbar set. Validity
     * is judged by comparing the built error with a fresh PartialError().
     */
    private fun validate(): QuotationEditViewState.Quotation.PartialError? {
        var error = QuotationEditViewState.Quotation.PartialError()
        if (quotation.client == null) error = error.copy(clientIssue = true)
        if (quotation.lines.isEmpty()) error = error.copy(lineEmptyIssue = true)
        // Error entries are keyed by index in lines. For example, the second line with no unit
        // amount gives linesError[1] with unitAmount true. A category of BENEFIT_AND_SALE counts
        // as missing, and quantity is required only with the advanced template.
        quotation.lines.forEachIndexed { index, line ->
            val lineError = InvoiceLineErrorState(
                line.category == null || line.category == InvoiceLineCategoryValue.BENEFIT_AND_SALE,
                line.description.isNullOrEmpty(),
                line.unitAmount == null,
                quotation.isUsingAdvancedTemplate && line.quantity == null
            )
            if (lineError.category || lineError.description || lineError.unitAmount || lineError.quantity) {
                // Writes into the current error's map rather than making a copy; only lines with
                // at least one issue get an entry.
                error.linesError[index] = lineError
            }
        }
        quotation.textLines.forEachIndexed { index, textLine ->
            if (textLine.description.isNullOrEmpty()) error.textLinesError[index] = InvoiceTextLineErrorState(true)
        }
        if (error.linesError.isNotEmpty() || error.textLinesError.isNotEmpty()) error = error.copy(invalidLines = true)
        // Checked on the stored total, which is correct only if amounts were recomputed after the
        // last edit.
        if (quotation.totalIncludingTaxes < BigDecimal.ZERO) error = error.copy(negativeAmountIssue = true)
        val isValid = error == QuotationEditViewState.Quotation.PartialError()
        return if (isValid) null else error.copy(showGlobalSnackbar = true)
    }

    fun addArticleLine(article: Article) {
        update(recompute = true) {
            // Removes a lone empty line (with no text lines) so the article replaces it instead of
            // being added after it.
            val withoutPlaceholder = if (it.textLines.isEmpty() && it.lines.size == 1 && it.lines.first().isEmpty()) {
                quotationManager.deleteLine(it, it.lines.first())
            } else it
            // Category order is the last chosen category, then the config category unless it is
            // BENEFIT_AND_SALE, then BENEFIT; a config of BENEFIT_AND_SALE with no earlier choice
            // gives BENEFIT.
            val category = lastSelectedLineCategory
                ?: invoiceConfig.invoiceLineCategory.takeIf { it != InvoiceLineCategoryValue.BENEFIT_AND_SALE }
                ?: InvoiceLineCategoryValue.BENEFIT
            quotationManager.addArticleLine(withoutPlaceholder, article, vatTypes, globalVatType, category)
        }
    }

    fun createOrUpdateQuotation() {
        // The field error is reset on every save attempt, so issues that are fixed disappear.
        incompleteQuotationError = validate()
        if (incompleteQuotationError != null) {
            createAndPushViewState()
            return
        }
        // A null id means the quotation was never stored, so create is called; otherwise update is
        // called.
        val isNew = quotation.id == null
        (if (isNew) quotationsStore.createQuotation(quotation) else quotationsStore.updateQuotation(quotation))
            .doOnSubscribe {
                showLoading = true
                createAndPushViewState()
            }
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = { saved ->
                    showLoading = false
                    quotation = quotationManager.setLinesByInvoiceUnit(saved, invoiceUnits)
                    initialQuotation = quotation.copy()
                    createAndPushViewState()
                    pushActionEvent(QuotationEditActionEvent.SaveQuotationSuccess)
                    pushNavigationEvent(QuotationEditNavigationEvent.GoToQuotationDetailScreen(saved.id!!))
                },
                onError = {
                    Timber.e(it, "Save quotation failed")
                    showLoading = false
                    incompleteQuotationError = QuotationEditViewState.Quotation.PartialError(throwable = it)
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    fun onAddLine() {
        // Reads invoiceConfig and then quotation directly, so this must be called only after
        // loading completes, or the lateinit access throws.
        val category = lastSelectedLineCategory
            ?: invoiceConfig.invoiceLineCategory.takeIf { it != InvoiceLineCategoryValue.BENEFIT_AND_SALE }
            ?: InvoiceLineCategoryValue.BENEFIT
        // The new line is taken as lines.last(), so the line added by addEmptyLine must end up
        // last in the list.
        update(recompute = true) { quotationManager.addEmptyLine(it, globalVatType, category) }
        pushNavigationEvent(
            QuotationEditNavigationEvent.GoToAddLineScreen(
                quotation.lines.last(),
                quotation.country?.code ?: CountryCode.FRANCE.code,
                lastSelectedLineCategory,
                quotation.isUsingAdvancedTemplate
            )
        )
    }

    fun onAddTextLine() {
        // As with simple lines, the added text line is taken as textLines.last().
        update { quotationManager.addEmptyTextLine(it) }
        pushNavigationEvent(QuotationEditNavigationEvent.GoToAddTextLineScreen(quotation.textLines.last()))
    }

    /**
     * Results arrive on the UI scheduler; a failure replaces the whole error with one that holds
     * only the throwable.
     */
    fun onCustomerUpdated(customerId: Long) {
        customersStore.getCustomer(customerId)
            .observeOn(schedulerProvider.ui())
            .subscribeBy(
                onSuccess = { customer ->
                    incompleteQuotationError = incompleteQuotationError?.copy(clientIssue = false)
                    update { quotationManager.setCustomer(it, customer) }
                },
                onError = {
                    incompleteQuotationError = QuotationEditViewState.Quotation.PartialError(throwable = it)
                    createAndPushViewState()
                }
            )
            .addTo(compositeDisposable)
    }

    fun onEmissionDateUpdated(date: Date) = update { quotationManager.setEmissionDate(it, date) }

    fun onErrorIncompleteQuotationShown() {
        // Keeps the field issues so their markers stay visible, while the throwable and snackbar
        // are not shown again.
        incompleteQuotationError = incompleteQuotationError?.copy(throwable = null, showGlobalSnackbar = false)
        createAndPushViewState()
    }

    fun onGlobalDiscountDeleted() = update(recompute = true) {
        // The discount is cleared before being disabled, so enabling it again starts empty.
        quotationManager.setGlobalDiscountEnabled(quotationManager.setGlobalDiscount(it, null), false)
    }

    fun onInvoiceLineDeleted(invoiceLine: InvoiceLine) {
        update(recompute = true) { quotationManager.deleteLine(it, invoiceLine) }
        // A null code changes no lines; the reason is recomputed from the quotation's remaining
        // non-applicable type, and totals are recomputed.
        onNonApplicableVatTypeUpdated(null)
    }

    fun onInvoiceLineUpdated(invoiceLine: InvoiceLine, newLastSelectedLineCategory: InvoiceLineCategoryValue?) {
        // A null category keeps the previous choice.
        newLastSelectedLineCategory?.let { lastSelectedLineCategory = it }
        update(recompute = true) { quotationManager.updateLine(it, invoiceLine) }
        // If the edited line now uses a non-applicable type, all lines go through
        // setLinesByVatCode with that type.
        onNonApplicableVatTypeUpdated(invoiceLine.vatType.code)
    }

    /**
     * Moves one row and renumbers every line and text line from its new position.
     */
    fun onLineMoved(fromPosition: Int, toPosition: Int) {
        // Positions index the combined sorted list of lines and text lines and must lie in 0 until
        // its size.
        val items = getLineItems().toMutableList()
        items.add(toPosition, items.removeAt(fromPosition))
        // Sequences restart at 1 in display order: moving from 2 to 0 in [A, T, B] gives B=1, A=2,
        // T=3.
        val sequences = items.mapIndexed { index, item -> item to index + 1L }
        update {
            // Items are split back by type; amounts are not recomputed since only order changes.
            it.copy(
                lines = sequences.mapNotNull { (item, sequence) ->
                    (item as? InvoiceLineItem.InvoiceSimpleLineItem)?.line?.copy(sequence = sequence)
                },
                textLines = sequences.mapNotNull { (item, sequence) ->
                    (item as? InvoiceLineItem.InvoiceTextLineItem)?.line?.copy(sequence = sequence)
                }
            )
        }
    }

    fun onNonApplicableVatTypeUpdated(vatCode: String?) {
        val vatType = nonApplicableVatTypes.firstOrNull { it.code == vatCode }
        // Assigns directly without an init check, so it needs loading to have finished.
        if (vatType != null) quotation = quotationManager.setLinesByVatCode(quotation, vatType)
        updateNonApplicableVatReason(vatCode)
        // An identity edit, used only to recompute totals and push the state.
        update(recompute = true) { it }
    }

    fun onQuotationTextLineDeleted(textLine: InvoiceTextLine) = update { quotationManager.deleteTextLine(it, textLine) }

    fun onQuotationTextLineUpdated(textLine: InvoiceTextLine) = update { quotationManager.updateTextLine(it, textLine) }

    fun onTitleUpdated(title: String?) {
        // Stored without pushing a view state or recomputing.
        if (::quotation.isInitialized) quotation = quotationManager.setTitle(quotation, title)
    }

    fun onValidityPeriodUpdated(validityPeriod: String) {
        // An empty string is stored as null.
        if (::quotation.isInitialized) quotation = quotation.copy(validityPeriod = validityPeriod.ifEmpty { null })
    }

    fun setAcceptanceConditions(acceptanceConditions: String?) =
        update { quotationManager.setAcceptanceConditions(it, acceptanceConditions) }

    fun setAcceptanceConditionsEnabled(enabled: Boolean) =
        update { quotationManager.setAcceptanceConditionsEnabled(it, enabled) }

    fun setDeliveryAddressEnabled(enabled: Boolean) = update { quotationManager.setDeliverAddressEnabled(it, enabled) }

    fun setFreeField(freeField: String?) = update { quotationManager.setFreeField(it, freeField) }

    fun setFreeFieldEnabled(enabled: Boolean) = update { quotationManager.setFreeFieldEnabled(it, enabled) }

    fun setGlobalDiscount(globalDiscount: InvoiceDiscount?) =
        update(recompute = true) { quotationManager.setGlobalDiscount(it, globalDiscount) }

    fun setGlobalDiscountEnabled(enabled: Boolean) =
        update(recompute = true) { quotationManager.setGlobalDiscountEnabled(it, enabled) }

    fun setNonApplicableVatReason(nonApplicableVatReason: String?) {
        if (!::quotation.isInitialized) return
        // Mutates in place and pushes without recomputing; a later updateNonApplicableVatReason
        // call with a matching type overwrites this text.
        quotation.nonApplicableVatReason = nonApplicableVatReason
        createAndPushViewState()
    }

    /**
     * True when the quotation differs from what was loaded or last saved.
     */
    fun shouldShowExitConfirmation(): Boolean =
        ::quotation.isInitialized && initialQuotation != null && initialQuotation != quotation

    fun updateDeliveryAddress(clientDeliveryAddress: ClientDeliveryAddress) =
        update { quotationManager.setDeliveryAddress(it, clientDeliveryAddress) }

    fun updateQuotationSettings(quotationSettings: InvoiceSettings) {
        update { quotationManager.updateQuotationSettings(it, quotationSettings, invoiceConfig) }
        // Runs after update has pushed, so the reason is resolved again for a possibly changed
        // country and a second push shows it.
        updateNonApplicableVatReason(null)
        createAndPushViewState()
    }
}
