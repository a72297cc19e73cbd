/*
 * Models what an invoice editing screen can show: a fully built invoice with totals, section
 * toggles and validation feedback, an error that may still carry the template, settings and
 * countries, or a plain loading marker. The Invoice state groups every value the screen renders,
 * and its nested PartialError records which parts failed validation and turns them into short
 * issue labels. Because the hierarchy is sealed, code that matches on these states can cover every
 * case.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.core.model.VatType
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceDueDateMode
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.invoices.common.deliveryaddress.models.ClientDeliveryAddress
import fr.solbera.invoices.common.lines.InvoiceLineItem
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.invoices.invoices.edit.line.InvoiceLineErrorState
import fr.solbera.invoices.invoices.edit.line.InvoiceTextLineErrorState
import java.math.BigDecimal
import java.util.Date

sealed class InvoiceEditViewState {

    /**
     * Holds one snapshot of the invoice being edited; as a data class it is changed by copying
     * with new values, and equality compares every field, including the lists and the totals map.
     */
    data class Invoice(
        val status: InvoiceStatus,
        val invoiceTemplate: InvoiceTemplate,
        val number: Long?,
        val isCreditNote: Boolean,
        val isToBeValidated: Boolean,

        val customer: InvoiceCustomer,

        val isDeliveryAddressEnabled: Boolean,
        val deliveryAddress: ClientDeliveryAddress?,

        val title: String?,

        val emissionDate: Date,
        val isEmissionDateEditable: Boolean,

        val dueDateMode: InvoiceDueDateMode,
        val dueDate: Date?,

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

        val isBankDetailEnabled: Boolean,

        val bankAccounts: List<BankAccountInvoice>,
        val bankName: String?,
        val bankAccountIban: String?,

        val isPaymentConditionEnabled: Boolean,
        val paymentCondition: String?,

        val isFreeFieldEnabled: Boolean,
        val freeField: String?,

        val invoiceSettings: InvoiceSettings,
        val countries: List<Country>,

        val showCreateInvoiceAction: Boolean,
        val showLoading: Boolean,
        val incompleteInvoiceError: PartialError?,
        val isUniqueSimpleLine: Boolean,
    ) : InvoiceEditViewState() {

        // With all defaults, meaning flags false and both maps empty, an instance records no issue
        // at all; line and text-line errors are keyed by an Int.
        data class PartialError(
            val throwable: Throwable? = null,
            val showGlobalSnackbar: Boolean = false,
            val clientIssue: Boolean = false,
            val lineEmptyIssue: Boolean = false,
            val invalidLines: Boolean = false,
            val linesError: HashMap<Int, InvoiceLineErrorState> = hashMapOf(),
            val textLinesError: HashMap<Int, InvoiceTextLineErrorState> = hashMapOf(),
            val globalDiscountError: Boolean = false
        ) {
            /**
             * Labels are added in a fixed order and each at most once, e.g. clientIssue true plus
             * one entry in linesError gives ["client", "ligne"], while a default instance gives an
             * empty array.
             */
            fun toStringArray(): Array<String> {
                val publicIssues = ArrayList<String>()

                // A throwable and a global discount error share one label, so the result cannot
                // tell them apart.
                if (throwable != null || globalDiscountError) {
                    publicIssues.add("refus_back")
                }

                if (clientIssue) {
                    publicIssues.add("client")
                }

                // Any of the four line-related conditions collapses into the single "ligne" label,
                // however many lines are affected.
                if (lineEmptyIssue || invalidLines || linesError.isNotEmpty() || textLinesError.isNotEmpty()) {
                    publicIssues.add("ligne")
                }

                return publicIssues.toTypedArray()
            }
        }

    }

    /**
     * Besides the optional throwable, this state still carries the template, settings and
     * countries, which are null when the first load failed before the invoice was built.
     */
    data class Error(
        val throwable: Throwable? = null,
        val invoiceTemplate: InvoiceTemplate?,
        val invoiceSettings: InvoiceSettings?,
        val countries: List<Country>?
    ) : InvoiceEditViewState()

    /**
     * Carries no data; as a single object, every loading state is the same instance.
     */
    data object Loading : InvoiceEditViewState() {
        override fun toString(): String = "Loading"
    }

}
