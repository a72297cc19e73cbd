/*
 * Holds a company's invoice and quotation settings, read from and written to JSON through a
 * Moshi-generated adapter, with snake_case keys mapped to Kotlin names by the Json annotations.
 * When a key is absent, the defaults apply: both first numbers start at 1, every enabled flag is
 * false and the line category is BENEFIT_AND_SALE. The only behaviour is switchInvoiceTemplate,
 * which converts the stored presentation mode to an InvoiceTemplate, flips it, converts back and
 * returns a new instance.
 */
package fr.solbera.data.invoiceglobal.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.VatType
import fr.solbera.data.customers.models.CustomerBalanceMethod
import fr.solbera.data.invoices.models.BillPresentationMode
import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.data.invoices.models.toBillPresentationMode
import fr.solbera.data.invoices.models.toInvoiceTemplate

/**
 * Invoice config
 */
@JsonClass(generateAdapter = true)
data class InvoiceConfig(
    val template: BillPresentationMode,
    @SerializeNull
    val logo: IdWrapper? = null,
    val color: String,
    @SerializeNull
    val email: String?,
    @SerializeNull
    @Json(name="phone")
    val phoneNumber: String?,
    @SerializeNull
    val header: String?,
    @SerializeNull
    val footer: String?,
    @Json(name = "invoice_non_applicable_vat_enabled")
    val invoiceNonApplicableVatEnabled: Boolean = false,
    @Json(name = "vat_type")
    val vatType: VatType,
    @Json(name = "allow_reset_invoicing")
    val allowResetInvoicing: Boolean = false,
    @Json(name = "invoicing_category_type")
    val invoiceLineCategory: InvoiceLineCategoryValue = InvoiceLineCategoryValue.BENEFIT_AND_SALE,
    @Json(name = "invoice_first_number")
    val invoiceFirstNumber: Long = 1,
    @Json(name = "number_template")
    val numberTemplate: InvoiceNumberTemplate,
    @Json(name = "invoice_delivery_address_enabled")
    val invoiceDeliveryAddressEnabled: Boolean = false,
    @Json(name = "due_date_mode")
    val dueDateMode: InvoiceDueDateMode,
    @Json(name = "invoice_bank_detail_enabled")
    val invoiceBankDetailEnabled: Boolean = false,
    @Json(name = "bank_account")
    val bankAccount: BankAccountInvoice?,
    @Json(name = "invoice_payment_condition_enabled")
    val invoicePaymentConditionEnabled: Boolean = false,
    @Json(name = "invoice_free_field_enabled")
    val invoiceFreeFieldEnabled: Boolean = false,
    @Json(name = "invoice_free_field")
    val invoiceFreeField: String?,
    @Json(name = "quotation_first_number")
    val quotationFirstNumber: Long = 1,
    @Json(name = "quotation_acceptance_conditions_enabled")
    val quotationAcceptanceConditionsEnabled: Boolean = false,
    @Json(name = "quotation_free_field_enabled")
    val quotationFreeFieldEnabled: Boolean = false,
    @Json(name = "quotation_free_field")
    val quotationFreeField: String?,
    @Json(name = "client_balance_method")
    val customerBalanceMethod: CustomerBalanceMethod
) {

    /**
     * Returns a copy of this model with the invoice's template switched. Template can either be made
     * simple and advanced.
     *
     * @return A copy of this model with the invoice's template switched.
     */
    fun switchInvoiceTemplate(): InvoiceConfig {
        // The when has no else branch, so as an expression it must cover every InvoiceTemplate
        // value, and any new value added to that type needs a branch here before this compiles.
        val newTemplate = when (this.template.toInvoiceTemplate()) {
            InvoiceTemplate.SIMPLE -> InvoiceTemplate.ADVANCED
            // E_INVOICE is not restored by switching, so two switches from E_INVOICE give
            // E_INVOICE to SIMPLE to ADVANCED, never back to E_INVOICE.
            InvoiceTemplate.ADVANCED, InvoiceTemplate.E_INVOICE -> InvoiceTemplate.SIMPLE
        }

        // copy keeps every other field unchanged and leaves this instance as it was, so callers
        // must use the returned object to see the new template.
        return this.copy(template = newTemplate.toBillPresentationMode())
    }
}
