/*
 * Lists the states an invoice can be in and turns each into a localized label from the data
 * module's string resources. A credit-note variant or a to-be-validated label is used when the
 * caller asks for one.
 */
package fr.solbera.data.invoices.models

import android.content.Context
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.data.R as DataResources
import java.io.Serializable
import java.security.InvalidParameterException
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class InvoiceStatus : Serializable, Parcelable {
    DRAFT,
    SAVED,
    SENT,
    PAID,
    CANCELLED;

    /**
     * Branches are tried in order, so isToBeValidated wins over any status. Each credit-note
     * branch must stay above its plain one, or it would never match; for example, SENT with
     * isCreditNote true yields invoice_status_sent_credit_note.
     */
    fun getWording(context: Context, isCreditNote: Boolean = false, isToBeValidated: Boolean = false): String {
        return when {
            isToBeValidated -> context.getString(DataResources.string.invoice_status_to_be_validated)
            // DRAFT has a single wording, so isCreditNote is ignored for it.
            this == DRAFT -> context.getString(DataResources.string.invoice_status_draft)
            this == SAVED && isCreditNote -> context.getString(DataResources.string.invoice_status_saved_credit_note)
            this == SAVED -> context.getString(DataResources.string.invoice_status_saved)
            this == SENT && isCreditNote -> context.getString(DataResources.string.invoice_status_sent_credit_note)
            this == SENT -> context.getString(DataResources.string.invoice_status_sent)
            this == PAID && isCreditNote -> context.getString(DataResources.string.invoice_status_paid_credit_note)
            this == PAID -> context.getString(DataResources.string.invoice_status_paid)
            this == CANCELLED && isCreditNote -> context.getString(DataResources.string.invoice_status_cancelled_credit_note)
            this == CANCELLED -> context.getString(DataResources.string.invoice_status_cancelled)
            else -> throw InvalidParameterException("Unknown invoice status: $this")
        }
    }
}
