/*
 * Models the quotation edit screen as a closed set of states: Loading with no data, Error with a
 * throwable plus template, settings and countries, and Quotation with every field, total, toggle
 * and validation result. Because the base class is sealed, a `when` over these states can be
 * exhaustive without an else branch. The states are immutable, so a change means building a new
 * instance, for example with the data classes' copy.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.core.model.VatType
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.invoices.edit.line.InvoiceLineErrorState
import fr.solbera.invoices.invoices.edit.line.InvoiceTextLineErrorState
import java.math.BigDecimal
import java.util.Date

sealed class QuotationEditViewState {
    /**
     * Status, number, title and totalDiscountAmount may be null, while emissionDate and the other
     * totals may not. A quotation can therefore hold computed amounts before it has a number or
     * status. Equality is structural over all fields, including the nested lists and maps.
     */
    data class Quotation(
        val status: QuotationStatus?,

        val invoiceTemplate: InvoiceTemplate,
        val isUsingAdvancedTemplate: Boolean,

        val number: Long?,
        val customer: QuotationCustomer,
        val isDeliveryAddressEnabled: Boolean,
        val deliveryAddress: ClientDeliveryAddress?,
        val title: String?,
        val emissionDate: Date,
        val isEmissionDateEditable: Boolean,
        val validityPeriod: String?,

        val lines: List<InvoiceLineItem>,
        val subTotalExcludingTaxes: BigDecimal,
        val totalDiscountAmount: BigDecimal?,
        val totalExcludingTaxes: BigDecimal,
        val totalIncludingTaxes: BigDecimal,
        val totalsPerVatType: Map<VatType, BigDecimal>,
        val isGlobalDiscountEnabled: Boolean,
        val globalDiscount: InvoiceDiscount,
        val linesTotalExcludingTaxes: BigDecimal,

        val isNonApplicableVatReasonEnabled: Boolean,
        val selectedNonApplicableVatReason: String?,
        val nonApplicableVatReason: String?,
        val nonApplicableVatReasons: List<VatType>,

        val isAcceptanceConditionsEnabled: Boolean,
        val acceptanceConditions: String?,
        val isFreeFieldEnabled: Boolean,
        val freeField: String?,

        val quotationSettings: InvoiceSettings,

        val countries: List<Country>,

        val showLoading: Boolean,

        val incompleteQuotationError: PartialError?,

        val isUniqueSimpleLine: Boolean
    ) : QuotationEditViewState() {

        /**
         * Every flag defaults to false and both maps default to empty, so PartialError() reports
         * no issue. Callers set only the fields that apply, and the two maps are keyed by an Int.
         */
        data class PartialError(
            val throwable: Throwable? = null,
            val showGlobalSnackbar: Boolean = false,
            val clientIssue: Boolean = false,
            val emissionDateIssue: Boolean = false,
            val lineEmptyIssue: Boolean = false,
            val invalidLines: Boolean = false,
            val negativeAmountIssue: Boolean = false,
            val linesError: HashMap<Int, InvoiceLineErrorState> = hashMapOf(),
            val textLinesError: HashMap<Int, InvoiceTextLineErrorState> = hashMapOf(),
            val globalDiscountError: Boolean = false
        )
    }

    /**
     * Loading is a single instance with no payload.
     */
    data object Loading : QuotationEditViewState()

    /**
     * Only throwable has a default, so an Error state must always be built with a template,
     * settings and countries.
     */
    data class Error(
        val throwable: Throwable? = null,
        val invoiceTemplate: InvoiceTemplate,
        val invoiceSettings: InvoiceSettings,
        val countries: List<Country>
    ) : QuotationEditViewState()
}
