/*
 * Shows a RecyclerView list for picking a third party, which mixes a suggestions header, a
 * no-result row and third-party rows. getItemViewType maps each item to a view type,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder casts the item back to the
 * type that view type implies. Callers should use the two-argument submitList so the
 * add-third-party flag is stored before the list is diffed. The nested Divider reads the same view
 * types to skip dividers around headers.
 */
package fr.solbera.transactions.pickthirdparty

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.core.model.ThirdParty
import fr.solbera.core.widget.SimpleDividerItemDecoration
import java.security.InvalidParameterException

@StabilityInferred(parameters = 0)
class PickThirdPartyAdapter(private val callback: Callback)
    : ListAdapter<ThirdPartyItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Read only when a no-result holder is created, so holders that already exist keep the value
     * they were built with.
     */
    private var companyCanAddThirdParty: Boolean = true

    interface Callback {
        fun onThirdPartySelected(thirdParty: ThirdParty)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ThirdPartyItem.ThirdPartySuggestionsHeader -> VIEW_TYPE_THIRD_PARTY_SUGGESTIONS_HEADER
            ThirdPartyItem.SearchThirdPartyNoResult -> VIEW_TYPE_SEARCH_THIRD_PARTY_NO_RESULT
            is ThirdPartyItem.ThirdParty -> VIEW_TYPE_THIRD_PARTY
        }
    }

    /**
     * The casts hold only because each holder class is created solely for the view type of its
     * item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ThirdPartySuggestionsHeaderViewHolder -> holder.bindView((getItem(position) as ThirdPartyItem.ThirdPartySuggestionsHeader).nbThirdParties)
            is SearchThirdPartyNoResultViewHolder -> holder.bindView()
            is PickThirdPartyViewHolder -> holder.bindView((getItem(position) as ThirdPartyItem.ThirdParty).thirdParty)
            else -> throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_THIRD_PARTY_SUGGESTIONS_HEADER -> ThirdPartySuggestionsHeaderViewHolder.createViewHolder(parent)
            VIEW_TYPE_SEARCH_THIRD_PARTY_NO_RESULT -> SearchThirdPartyNoResultViewHolder.createViewHolder(parent, companyCanAddThirdParty)
            VIEW_TYPE_THIRD_PARTY -> PickThirdPartyViewHolder.createViewHolder(parent, callback)
            else -> throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
        }
    }

    /**
     * The flag is set before super.submitList so that holders created during this update see the
     * new value.
     */
    fun submitList(list: List<ThirdPartyItem>, companyCanAddThirdParty: Boolean) {
        this.companyCanAddThirdParty = companyCanAddThirdParty
        super.submitList(list)
    }

    private class DiffCallback : DiffUtil.ItemCallback<ThirdPartyItem>() {
        /**
         * Only third-party rows are matched, by id. Headers and the no-result row never match, so
         * they are removed and inserted again on each update.
         */
        override fun areItemsTheSame(oldItem: ThirdPartyItem, newItem: ThirdPartyItem): Boolean {
            if (oldItem is ThirdPartyItem.ThirdParty && newItem is ThirdPartyItem.ThirdParty) {
                return oldItem.thirdParty.id == newItem.thirdParty.id
            }
            return false
        }

        /**
         * Uses the items' equals to decide whether a matched row needs a rebind.
         */
        override fun areContentsTheSame(oldItem: ThirdPartyItem, newItem: ThirdPartyItem): Boolean {
            return oldItem == newItem
        }
    }

    @StabilityInferred(parameters = 0)
    class Divider(context: Context) : SimpleDividerItemDecoration(context, 10, 10) {

        /**
         * Example with [header, A, B, header, C]: positions 0 and 3 are headers (false), 2 sits
         * just before a header (false), and 1 and 4 get a divider.
         */
        override fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int): Boolean {
            return when {
                parent.adapter?.getItemViewType(position) == VIEW_TYPE_THIRD_PARTY_SUGGESTIONS_HEADER -> false
                // The bound check stops the lookahead from reading past the last item.
                position < (parent.adapter?.itemCount ?: 0) - 1 && parent.adapter?.getItemViewType(position + 1) == VIEW_TYPE_THIRD_PARTY_SUGGESTIONS_HEADER -> false
                else -> position < (parent.adapter?.itemCount ?: 0)
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_THIRD_PARTY_SUGGESTIONS_HEADER = 0
        private const val VIEW_TYPE_SEARCH_THIRD_PARTY_NO_RESULT = 1
        private const val VIEW_TYPE_THIRD_PARTY = 2
    }
}
