/*
 * Hosts the nested horizontal tip carousel inside the home list. One TipAdapter is made per holder
 * and reused across binds. Each bind submits the new tips, then scrolls back to the first card
 * after a short delay.
 */
package fr.solbera.home.viewholders.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.HomeHorizontalScrollViewDividerItemDecoration
import fr.solbera.home.databinding.ListitemTipsBinding
import fr.solbera.home.viewholders.HomeViewHolder

class TipsViewHolder private constructor(
	viewBinding: ListitemTipsBinding,
	itemCallback: HomeAdapter.ItemCallback
) : HomeViewHolder<HomeItem.Tip.Tips>(viewBinding.root) {
	private val adapter = TipAdapter(itemCallback)
	/**
	 * The binding root must itself be a RecyclerView, or this cast throws when the holder is
	 * constructed.
	 */
	private val rvTips = itemView as RecyclerView

	init {
		rvTips.apply {
			// With no item animator, list replacements are applied without change animations.
			itemAnimator = null
			adapter = this@TipsViewHolder.adapter
			addItemDecoration(HomeHorizontalScrollViewDividerItemDecoration())
			isNestedScrollingEnabled = false
		}
		// After a fling, the snap helper settles the card closest to the center into place.
		LinearSnapHelper().attachToRecyclerView(rvTips)
	}

	override fun bindView(item: HomeItem.Tip.Tips) {
		super.bindView(item)

		// A fresh list instance so the adapter always diffs it
		adapter.submitList(item.tips.toMutableList())
		// Runs 100 ms later, after ListAdapter has had time to apply its diff. It is skipped if
		// the view was detached in the meantime.
		rvTips.postDelayed(
			{
				if (rvTips.isAttachedToWindow) {
					rvTips.scrollToPosition(0)
				}
			},
			100L
		)
	}

	companion object {
		fun createViewHolder(parent: ViewGroup, itemCallback: HomeAdapter.ItemCallback) =
			TipsViewHolder(
				ListitemTipsBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				),
				itemCallback
			)
	}
}
