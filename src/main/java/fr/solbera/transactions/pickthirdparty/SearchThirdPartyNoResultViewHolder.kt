/*
 * Builds and binds the list row shown when a third-party search finds nothing. Its message depends
 * on whether the company may add third parties, a flag fixed when the holder is created.
 */
package fr.solbera.transactions.pickthirdparty

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemSearchThirdPartyNoResultBinding

internal class SearchThirdPartyNoResultViewHolder(
    private val viewBinding: ListitemSearchThirdPartyNoResultBinding,
    private val companyCanAddThirdParty: Boolean,
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Chooses one of two messages from the captured flag and sets it as the root view's text.
     */
    fun bindView() {
        viewBinding.root.text = itemView.context.getString(
            if (companyCanAddThirdParty) {
                R.string.pick_third_party_search_no_result_can_add_third_party
            } else {
                R.string.pick_third_party_search_no_result_cant_add_third_party
            },
        )
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, because RecyclerView adds rows
         * itself; the flag cannot change for this holder afterwards.
         */
        fun createViewHolder(parent: ViewGroup, companyCanAddThirdParty: Boolean): SearchThirdPartyNoResultViewHolder =
            SearchThirdPartyNoResultViewHolder(
                ListitemSearchThirdPartyNoResultBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                companyCanAddThirdParty,
            )
    }
}
