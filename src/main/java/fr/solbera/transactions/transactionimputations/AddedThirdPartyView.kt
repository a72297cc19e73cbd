/*
 * Shows one third party chosen for an imputation as a card with its illustration, acronym, label
 * and a delete control. Callers set the data with setThirdParty and the delete action with
 * setDeleteClickListener, in either order.
 */
package fr.solbera.transactions.transactionimputations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.model.ThirdPartyColor
import fr.solbera.transactions.databinding.ViewAddedThirdPartyBinding

internal class AddedThirdPartyView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    private val viewBinding = ViewAddedThirdPartyBinding.inflate(LayoutInflater.from(context))

    init {
        addView(viewBinding.root)
    }

    /**
     * Only the remove area reacts to taps; the callback takes no arguments, so the caller must
     * capture which third party it belongs to.
     */
    fun setDeleteClickListener(callback: () -> Unit) {
        viewBinding.vgRemoveThirdParty.setOnClickListener { callback() }
    }

    fun setThirdParty(thirdParty: ThirdParty) {
        // The color must be non-null: the !! throws a NullPointerException before any field is
        // updated.
        viewBinding.ivThirdParty.setImageResource(ThirdPartyColor.getThirdPartyColorFromColor(context, thirdParty.color!!).illustrationId)
        // The invoice icon appears only for third parties that have a customer.
        viewBinding.ivThirdPartyInvoice.isVisible = thirdParty.customer != null
        viewBinding.tvThirdPartyAcronym.text = thirdParty.acronym
        viewBinding.tvThirdParty.text = thirdParty.label
    }
}
