/*
 * Draws the header row of one home section: bindView turns the concrete item type into a title
 * string, a flag for the more icon and an optional click action, then writes all three to the
 * views. The adapter's item callback is captured at creation by the companion factory and is only
 * called from those click actions. Item types other than the four section headers raise
 * InvalidHomeItemTypeException during binding.
 */
package fr.solbera.home.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.R as AppResources
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemSectionHeaderBinding

internal class SectionHeaderViewHolder private constructor(
    private val viewBinding: ListitemSectionHeaderBinding,
    private val itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem>(viewBinding.root) {

    override fun bindView(item: HomeItem) {
        super.bindView(item)
        // The transactions header shows its icon only while item.isTransactionsInit is true; the
        // input-needed and tip headers never show it and carry a null action.
        val (title, isMoreIconVisible, moreCallback) =
            when (item) {
                is HomeItem.InputNeeded.Header ->
                    Triple(AppResources.string.home_input_needed_section_header, false, null)
                is HomeItem.QuickActions.Header ->
                    Triple(
                        AppResources.string.home_quick_actions_section_header,
                        true,
                        { _: View ->
                            itemCallback.onQuickActionsMoreClicked(item.quickActionsPreferences)
                        }
                    )
                is HomeItem.Transactions.Header ->
                    Triple(
                        AppResources.string.home_transactions_section_header,
                        item.isTransactionsInit,
                        { _: View ->
                            itemCallback.onTransactionsMoreClicked(item.transactionSearchRequest)
                        }
                    )
                HomeItem.Tip.Header ->
                    Triple(AppResources.string.home_tip_section_header, false, null)
                else ->
                    throw InvalidHomeItemTypeException(SectionHeaderViewHolder::class.java, item::class.java)
            }

        viewBinding.tvTitle.text = itemView.context.getString(title)

        viewBinding.ivMore.isVisible = isMoreIconVisible
        // Passing null removes any listener left by an earlier bind, since the same holder can be
        // rebound to a different section header.
        viewBinding.ivMore.setOnClickListener(moreCallback)
    }

    companion object {

        fun createViewHolder(parent: ViewGroup, itemCallback: HomeAdapter.ItemCallback): SectionHeaderViewHolder =
            ListitemSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .let { SectionHeaderViewHolder(it, itemCallback) }
    }
}
