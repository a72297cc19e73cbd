/*
 * Renders an invoice status as a styled label, with the status wording as text, a text colour for
 * each status and a background drawable. For paid invoices, the background also depends on who
 * updated the status. Callers use setInvoiceStatus, or setToBeValidatedStatus for a fixed label.
 * The init block applies the shared text styling, and in the layout editor it shows a sample saved
 * status.
 */
package fr.solbera.invoices.invoices

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fr.solbera.data.invoices.models.InvoiceStatus
import fr.solbera.data.invoices.models.InvoiceStatusUpdatedBy
import fr.solbera.invoices.R
import java.security.InvalidParameterException

class InvoiceStatusTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @DrawableRes
    private fun getBackground(
        invoiceStatus: InvoiceStatus, statusUpdatedBy: InvoiceStatusUpdatedBy
    ): Int {
        // Branches are tested top-down, so the paid-with-TIIMER case must come before the plain
        // paid case, or its arrow background would never be chosen; a status no branch matches
        // throws InvalidParameterException.
        return if (invoiceStatus == InvoiceStatus.DRAFT) {
            R.drawable.bg_invoice_status_grey_n_3
        } else if (invoiceStatus == InvoiceStatus.SAVED) {
            R.drawable.bg_invoice_status_with_arrow_invoice_n_1
        } else if (invoiceStatus == InvoiceStatus.SENT) {
            R.drawable.bg_invoice_status_with_arrow_azur_n_1
        } else if (invoiceStatus == InvoiceStatus.PAID && statusUpdatedBy == InvoiceStatusUpdatedBy.TIIMER) {
            R.drawable.bg_invoice_status_with_arrow_action_n_1
        } else if (invoiceStatus == InvoiceStatus.PAID) {
            R.drawable.bg_invoice_status_action_n_1
        } else if (invoiceStatus == InvoiceStatus.CANCELLED) {
            R.drawable.bg_invoice_status_accounts_n_1
        } else {
            throw InvalidParameterException(
                """
            |Background not found for invoiceStatus $invoiceStatus and
            | statusUpdatedBy $statusUpdatedBy
                """.trimMargin()
            )
        }
    }

    @ColorInt
    private fun getColor(invoiceStatus: InvoiceStatus): Int {
        // The when is exhaustive over InvoiceStatus, so adding a status forces a colour choice
        // here; the resource id is then resolved to a colour int through the view's context.
        val color = when (invoiceStatus) {
            InvoiceStatus.DRAFT -> R.color.grey_n_3
            InvoiceStatus.SAVED -> R.color.invoice_n_1
            InvoiceStatus.SENT -> R.color.azur_n_1
            InvoiceStatus.PAID -> R.color.action_n_1
            InvoiceStatus.CANCELLED -> R.color.accounts_n_1
        }
        return ContextCompat.getColor(context, color)
    }

    init {
        textSize = 14f
        // The custom font is loaded only at runtime, so the editor preview keeps the default
        // typeface.
        if (!isInEditMode) {
            typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)
        }
        gravity = Gravity.CENTER
        // Disabling font padding drops the extra space above and below the glyphs, so the centred
        // text sits tightly inside the background.
        includeFontPadding = false

        // Show a sample status in the layout editor preview
        if (isInEditMode) {
            setInvoiceStatus(InvoiceStatus.SAVED, InvoiceStatusUpdatedBy.CHRONOS, false)
        }
    }

    fun setInvoiceStatus(
        invoiceStatus: InvoiceStatus,
        statusUpdatedBy: InvoiceStatusUpdatedBy,
        isCreditNote: Boolean
    ) {
        // Text, colour and background are all derived from the same status, so they stay
        // consistent; the background lookup throws if no branch matches the status.
        text = invoiceStatus.getWording(context, isCreditNote)
        setTextColor(ColorStateList.valueOf(getColor(invoiceStatus)))
        setBackgroundResource(getBackground(invoiceStatus, statusUpdatedBy))
    }

    /**
     * Uses a fixed string, colour and drawable that do not depend on any InvoiceStatus.
     */
    fun setToBeValidatedStatus() {
        setText(R.string.invoice_status_to_be_validated)
        setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sunny)))
        setBackgroundResource(R.drawable.bg_invoice_status_sunny)
    }
}
