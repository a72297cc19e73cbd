/*
 * Builds and binds the header row above suggested third parties, whose text is a plural form
 * chosen from the count given at bind time.
 */
package fr.solbera.transactions.pickthirdparty

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemThirdPartySuggestionsHeaderBinding

internal class ThirdPartySuggestionsHeaderViewHolder(
    private val viewBinding: ListitemThirdPartySuggestionsHeaderBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bindView(nbThirdParties: Int) {
        // The count only selects the plural form: under English rules, 1 picks the singular and 3
        // the plural. No format argument is passed, so the number itself is not inserted into the
        // text.
        viewBinding.root.text = itemView.resources.getQuantityString(
            R.plurals.pick_third_party_suggestions_header,
            nbThirdParties,
        )
    }

    companion object {
        /**
         * Inflates the row detached from the parent, since RecyclerView attaches rows itself.
         */
        fun createViewHolder(parent: ViewGroup): ThirdPartySuggestionsHeaderViewHolder =
            ThirdPartySuggestionsHeaderViewHolder(
                ListitemThirdPartySuggestionsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
    }
}
