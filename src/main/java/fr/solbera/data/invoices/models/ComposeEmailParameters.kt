/*
 * Holds the parcelable inputs for composing an invoice or quotation email, with every field
 * optional.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class ComposeEmailParameters(
    val invoiceId: Long? = null,
    val isInvoiceCreditNote: Boolean = false,
    val isInvoiceReminder: Boolean = false,
    val quotationId: Long? = null,
    val number: Long? = null,
    val pdfFileName: String? = null,
    val customerId: Long? = null,
    val customerName: String? = null,
    val date: String? = null,
    val totalIncludingTaxes: BigDecimal? = null,
    val color: String? = null,
    val countryId: Long? = null,
) : Parcelable {
    /**
     * With invoiceId set, the two flags select exactly one invoice kind; credit note true and
     * reminder false gives a credit-note email.
     */
    val isInvoiceEmail get() = invoiceId != null && !isInvoiceCreditNote && !isInvoiceReminder
    val isInvoiceCreditNoteEmail get() = invoiceId != null && isInvoiceCreditNote && !isInvoiceReminder
    val isInvoiceReminderEmail get() = invoiceId != null && !isInvoiceCreditNote && isInvoiceReminder
    val isInvoiceCreditNoteReminderEmail get() = invoiceId != null && isInvoiceCreditNote && isInvoiceReminder
    /**
     * Checks only quotationId, so it can hold alongside an invoice flag.
     */
    val isQuotationEmail get() = quotationId != null
}
