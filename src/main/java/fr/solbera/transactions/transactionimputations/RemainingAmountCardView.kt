/*
 * Shows a preformatted remaining amount inside a card whose background is cleared to transparent.
 * The layout is inflated without a parent and added as the card's child in init.
 */
package fr.solbera.transactions.transactionimputations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import fr.solbera.transactions.databinding.ViewCardRemainingAmountBinding

internal class RemainingAmountCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val viewBinding = ViewCardRemainingAmountBinding.inflate(LayoutInflater.from(context))

    init {
        addView(viewBinding.root)
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    /**
     * Takes an already formatted string; formatting belongs to the caller, such as the footer's
     * AmountFormatter.
     */
    fun setRemainingAmount(amountFormatted: String) {
        viewBinding.tvRemainingAmount.text = amountFormatted
    }
}
