/*
 * Binds one ThirdParty to a row, with an optional acronym icon, an invoice marker, a disabled look
 * and a click handler that reports the bound third party through the adapter's Callback. Instances
 * come from createViewHolder, which inflates the row without attaching it to the parent.
 */
package fr.solbera.transactions.pickthirdparty

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.core.model.ThirdParty
import fr.solbera.transactions.databinding.ListitemPickThirdPartyBinding

@StabilityInferred(parameters = 0)
class PickThirdPartyViewHolder(private val viewBinding: ListitemPickThirdPartyBinding
                               , private val callback: PickThirdPartyAdapter.Callback
) : RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        fun createViewHolder(parent: ViewGroup, callback: PickThirdPartyAdapter.Callback): PickThirdPartyViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val viewBinding = ListitemPickThirdPartyBinding.inflate(layoutInflater, parent, false)
            return PickThirdPartyViewHolder(viewBinding, callback)
        }
    }

    /**
     * Uses system-wide metrics, not the context of the view.
     */
    private val displayMetrics = Resources.getSystem().displayMetrics
    /**
     * Converts 30dp to whole pixels by truncation. For example, at density 2.0 it gives 60 px.
     */
    private val iconSize = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, displayMetrics).toInt()
    /**
     * SP scaling also follows the user's font-size setting.
     */
    private val fontSize = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics).toInt()

    fun bindView(thirdParty: ThirdParty) {
        val acronym = thirdParty.acronym
        val color = thirdParty.color
        // The icon needs both acronym and color. If either is missing, the icon and the invoice
        // marker are both hidden.
        if (acronym != null && color != null) {
            val drawable = itemView.context.createTextDrawable(iconSize, acronym, fontSize, color)
            viewBinding.ivThirdParty.setImageDrawable(drawable)
            viewBinding.ivThirdParty.visibility = View.VISIBLE
            // The invoice marker shows only when an icon is shown and the third party has a
            // customer.
            viewBinding.ivThirdPartyInvoice.visibility = if(thirdParty.customer != null) View.VISIBLE else View.GONE
        } else {
            viewBinding.ivThirdParty.visibility = View.GONE
            viewBinding.ivThirdPartyInvoice.visibility = View.GONE
        }
        // Any non-null isDisabledBy dims the icon and the label to half opacity.
        viewBinding.ivThirdParty.alpha = if(thirdParty.isDisabledBy != null) 0.5f else 1.0f
        viewBinding.tvThirdParty.alpha = if(thirdParty.isDisabledBy != null) 0.5f else 1.0f
        viewBinding.tvThirdParty.text = thirdParty.label
        viewBinding.ivDisabled.visibility = if(thirdParty.isDisabledBy != null) View.VISIBLE else View.GONE
        // Setting the listener on each bind makes a recycled row report its current third party,
        // not the one it showed before.
        viewBinding.root.setOnClickListener {
            callback.onThirdPartySelected(thirdParty)
        }

    }

}
