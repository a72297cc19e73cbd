/*
 * Loads the quotation invoicing settings once on construction and lets the screen edit them field
 * by field, saving each edit straight away. It keeps working copies that edits change and saved
 * copies holding the last confirmed values. Each edit method copies the working config with one
 * field changed, then calls the update routine for the object that owns that field. On success the
 * returned config becomes both copies; on failure the working copy is restored from the saved one,
 * the form is re-rendered and an error snack bar event is emitted.
 */
package fr.solbera.invoices.settings.quotations

import fr.solbera.core.BaseViewModel
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.quotations.models.QuotationsCount
import fr.solbera.domain.invoiceglobal.GetInvoicingQuotationConfigUseCase
import fr.solbera.domain.invoiceglobal.InvoicingQuotationConfig
import fr.solbera.domain.invoiceglobal.UpdateInvoiceTranslationConfigUseCase
import fr.solbera.domain.invoiceglobal.UpdateInvoicingConfigUseCase
import timber.log.Timber

class InvoicingQuotationsSettingsViewModel(
        private val getInvoicingQuotationConfigUseCase: GetInvoicingQuotationConfigUseCase,
        private val updateInvoicingConfigUseCase: UpdateInvoicingConfigUseCase,
        private val updateInvoiceTranslationConfigUseCase: UpdateInvoiceTranslationConfigUseCase
) : BaseViewModel<InvoicingQuotationsSettingsViewState, Any, InvoicingQuotationsSettingsActionEvent>() {

    /**
     * These are lateinit, so calling an edit method before the initial load succeeds throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invoiceConfig: InvoiceConfig
    private lateinit var invoiceTranslationConfig: InvoiceTranslationConfig
    /**
     * This is set only by the initial load and is never refreshed by updates.
     */
    private lateinit var quotationsCount: QuotationsCount
    /**
     * These are read only to roll the working copies back when an update fails.
     */
    private lateinit var savedInvoiceConfig: InvoiceConfig
    private lateinit var savedInvoiceTranslationConfig: InvoiceTranslationConfig

    init {
        pushLoadingState(true)
        // On failure the fields stay uninitialized and the Error state replaces the form.
        execute(
                request = { getInvoicingQuotationConfigUseCase() },
                onSuccess = { it: InvoicingQuotationConfig ->
                    this.invoiceConfig = it.invoiceConfig
                    this.invoiceTranslationConfig = it.invoiceTranslationConfig
                    this.quotationsCount = it.quotationsCount
                    this.savedInvoiceConfig = it.invoiceConfig
                    this.savedInvoiceTranslationConfig = it.invoiceTranslationConfig

                    pushLoadingState(false)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it)
                    pushLoadingState(false)
                    pushViewState(InvoicingQuotationsSettingsViewState.Error(it))
                }
        )
    }

    /**
     * The first-number editability comes from quotationsCount, the flags, first number and free
     * field from invoiceConfig, and the texts from invoiceTranslationConfig, so all three must be
     * set first.
     */
    private fun createAndPushViewState() {
        pushViewState(
                InvoicingQuotationsSettingsViewState.InvoicingQuotationsSettings(
                        isFirstQuotationNumberEditable = quotationsCount.isFirstQuotationNumberEditable,
                        firstQuotationNumber = invoiceConfig.quotationFirstNumber,
                        validityPeriod = invoiceTranslationConfig.quotationValidityPeriod,
                        quotationMailSubject = invoiceTranslationConfig.quotationMailSubject,
                        quotationMailBody = invoiceTranslationConfig.quotationMailBody,
                        isAcceptanceConditionEnabled = invoiceConfig.quotationAcceptanceConditionsEnabled,
                        acceptanceCondition = invoiceTranslationConfig.quotationAcceptanceConditions,
                        isFreeFieldEnabled = invoiceConfig.quotationFreeFieldEnabled,
                        freeField = invoiceConfig.quotationFreeField
                )
        )
    }

    /**
     * The whole working config is sent, not just the changed field, and the config the update
     * returns replaces both copies.
     */
    private fun updateInvoiceConfig() {
        pushLoadingState(true)
        execute(
                request = { updateInvoicingConfigUseCase(invoiceConfig) },
                onSuccess = {
                    invoiceConfig = it
                    savedInvoiceConfig = it
                    pushLoadingState(false)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it)
                    invoiceConfig = savedInvoiceConfig
                    pushLoadingState(false)
                    createAndPushViewState()
                    pushActionEvent(InvoicingQuotationsSettingsActionEvent.ShowErrorSnackBar(it))
                }
        )
    }

    /**
     * This uses the same save-and-rollback flow as updateInvoiceConfig, for the texts kept in the
     * translation config.
     */
    private fun updateInvoiceTranslationConfig() {
        pushLoadingState(true)
        execute(
                request = { updateInvoiceTranslationConfigUseCase(invoiceTranslationConfig) },
                onSuccess = {
                    invoiceTranslationConfig = it
                    savedInvoiceTranslationConfig = it
                    pushLoadingState(false)
                    createAndPushViewState()
                },
                onError = {
                    Timber.e(it)
                    invoiceTranslationConfig = savedInvoiceTranslationConfig
                    pushLoadingState(false)
                    createAndPushViewState()
                    pushActionEvent(InvoicingQuotationsSettingsActionEvent.ShowErrorSnackBar(it))
                }
        )
    }

    fun onEditFirstQuotationNumber(firstNumber: Long) {
        this.invoiceConfig = invoiceConfig.copy(quotationFirstNumber = firstNumber)
        this.updateInvoiceConfig()
    }

    fun onEditValidityPeriod(validityPeriod: String?) {
        this.invoiceTranslationConfig = invoiceTranslationConfig.copy(quotationValidityPeriod = validityPeriod)
        this.updateInvoiceTranslationConfig()
    }

    /**
     * Subject and body are saved in one request, so a failure rolls both back together.
     */
    fun onEditEmailModel(subject: String?, body: String?) {
        this.invoiceTranslationConfig = invoiceTranslationConfig.copy(quotationMailBody = body, quotationMailSubject = subject)
        this.updateInvoiceTranslationConfig()
    }

    fun onEnableAcceptanceCondition(isEnabled: Boolean) {
        this.invoiceConfig = invoiceConfig.copy(quotationAcceptanceConditionsEnabled = isEnabled)
        this.updateInvoiceConfig()
    }

    /**
     * This text lives in the translation config while its enable flag lives in invoiceConfig, so
     * each is saved by a separate request.
     */
    fun onEditAcceptanceCondition(acceptanceCondition: String?) {
        this.invoiceTranslationConfig = this.invoiceTranslationConfig.copy(quotationAcceptanceConditions = acceptanceCondition)
        this.updateInvoiceTranslationConfig()
    }

    fun onEnableFreeField(isEnabled: Boolean) {
        this.invoiceConfig = invoiceConfig.copy(quotationFreeFieldEnabled = isEnabled)
        this.updateInvoiceConfig()
    }

    /**
     * Unlike the acceptance-condition text, this text sits in invoiceConfig beside its flag.
     */
    fun onEditFreeField(freeField: String?) {
        this.invoiceConfig = invoiceConfig.copy(quotationFreeField = freeField)
        this.updateInvoiceConfig()
    }
}
