/*
 * Maps each invoice filter status to a localized label read from the data module's string
 * resources. For SAVED, SENT, PAID and CANCELLED, the isCreditNote flag selects a separate
 * credit-note wording. DRAFT and TO_BE_VALIDATED return the same label whatever the flag.
 */
package fr.solbera.data.invoices.models

import android.content.Context
import fr.solbera.data.R as DataResources
import java.security.InvalidParameterException

enum class InvoiceFilterStatus {
    DRAFT,
    SAVED,
    SENT,
    PAID,
    TO_BE_VALIDATED,
    CANCELLED;

    /**
     * The when branches are checked in order and the first match wins. That is why each
     * credit-note branch comes before the plain branch for the same status: with the order
     * swapped, isCreditNote would never change the result. Example: PAID with isCreditNote true
     * returns invoice_status_paid_credit_note, and PAID with false returns invoice_status_paid.
     */
    fun getWording(context: Context, isCreditNote: Boolean = false): String {
        return when {
            this == DRAFT -> {
                context.getString(DataResources.string.invoice_status_draft)
            }
            this == SAVED && isCreditNote -> {
                context.getString(DataResources.string.invoice_status_saved_credit_note)
            }
            this == SAVED -> {
                context.getString(DataResources.string.invoice_status_saved)
            }
            this == SENT && isCreditNote -> {
                context.getString(DataResources.string.invoice_status_sent_credit_note)
            }
            this == SENT -> {
                context.getString(DataResources.string.invoice_status_sent)
            }
            this == PAID && isCreditNote -> {
                context.getString(DataResources.string.invoice_status_paid_credit_note)
            }
            this == PAID -> {
                context.getString(DataResources.string.invoice_status_paid)
            }
            this == TO_BE_VALIDATED -> {
                context.getString(DataResources.string.invoice_status_to_be_validated)
            }
            this == CANCELLED && isCreditNote -> {
                context.getString(DataResources.string.invoice_status_cancelled_credit_note)
            }
            this == CANCELLED -> {
                context.getString(DataResources.string.invoice_status_cancelled)
            }
            else -> {
                throw InvalidParameterException("Unknown invoice status: $this")
            }
        }
    }
}
