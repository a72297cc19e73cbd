/*
 * Models the quotation settings screen as one of three sealed states: initial before any data, an
 * error holding its throwable, or the loaded settings values.
 */
package fr.solbera.invoices.settings.quotations

sealed class InvoicingQuotationsSettingsViewState {
    data object Initial : InvoicingQuotationsSettingsViewState()
    data class Error(val throwable: Throwable) : InvoicingQuotationsSettingsViewState()

    /**
     * Text values are nullable and may be absent, while the number and flags always hold a value.
     */
    data class InvoicingQuotationsSettings(
        val isFirstQuotationNumberEditable: Boolean,
        val firstQuotationNumber: Long,
        val validityPeriod: String?,
        val quotationMailSubject: String?,
        val quotationMailBody: String?,
        val isAcceptanceConditionEnabled: Boolean,
        val acceptanceCondition: String?,
        val isFreeFieldEnabled: Boolean,
        val freeField: String?
    ) : InvoicingQuotationsSettingsViewState()
}
