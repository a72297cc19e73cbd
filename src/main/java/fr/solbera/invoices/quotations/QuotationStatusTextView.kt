/*
 * Shows a quotation status as a colored label. Each constructor applies the same fixed text
 * styling. In the layout editor, each constructor also previews SAVED, since no data is bound
 * there. setQuotationStatus sets the wording, text color and background drawable together, so a
 * reused view keeps nothing from an earlier status. The color and background mappings are separate
 * when-expressions, so a new status needs a branch in both.
 */
package fr.solbera.invoices.quotations

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fr.solbera.core.utils.exhaustive
import fr.solbera.data.quotations.models.QuotationStatus
import fr.solbera.data.quotations.models.QuotationStatus.ACCEPTED
import fr.solbera.data.quotations.models.QuotationStatus.CANCELLED
import fr.solbera.data.quotations.models.QuotationStatus.REFUSED
import fr.solbera.data.quotations.models.QuotationStatus.SAVED
import fr.solbera.invoices.R
import fr.solbera.invoices.utils.getWording

class QuotationStatusTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        configureStatusTextView()
        // At runtime the view stays blank and unstyled until setQuotationStatus is called.
        if (isInEditMode) {
            setQuotationStatus(SAVED)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        configureStatusTextView()
        if (isInEditMode) {
            setQuotationStatus(SAVED)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        configureStatusTextView()
        if (isInEditMode) {
            setQuotationStatus(SAVED)
        }
    }

    private fun configureStatusTextView() {
        textSize = 14f
        // The layout editor skips the font lookup and keeps the default typeface.
        if (!isInEditMode) {
            typeface = ResourcesCompat.getFont(context, R.font.nunito_bold)
        }
        gravity = Gravity.CENTER
        includeFontPadding = false
    }

    /**
     * The when is used as an expression with no else branch, so it must cover all four statuses to
     * compile.
     */
    @DrawableRes
    private fun getBackground(quotationStatus: QuotationStatus): Int = when (quotationStatus) {
        SAVED -> R.drawable.bg_invoice_status_with_arrow_invoice_n_1
        ACCEPTED -> R.drawable.bg_invoice_status_with_arrow_action_n_1
        REFUSED -> R.drawable.bg_invoice_status_with_arrow_grey_n_1
        CANCELLED -> R.drawable.bg_invoice_status_with_arrow_accounts_n_1
    }.exhaustive

    /**
     * Resolves a color resource to an ARGB int. The pairs match the backgrounds, e.g. ACCEPTED
     * uses action_n_1 for both.
     */
    @ColorInt
    private fun getColor(quotationStatus: QuotationStatus): Int =
        ContextCompat.getColor(
            context,
            when (quotationStatus) {
                SAVED -> R.color.invoice_n_1
                ACCEPTED -> R.color.action_n_1
                REFUSED -> R.color.grey_n_1
                CANCELLED -> R.color.accounts_n_1
            }.exhaustive,
        )

    fun setQuotationStatus(quotationStatus: QuotationStatus) {
        text = quotationStatus.getWording(context)
        // valueOf makes a single-color list, so the text keeps this color in every view state.
        setTextColor(ColorStateList.valueOf(getColor(quotationStatus)))
        setBackgroundResource(getBackground(quotationStatus))
    }
}
