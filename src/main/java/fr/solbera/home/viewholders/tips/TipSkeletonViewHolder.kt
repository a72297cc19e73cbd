/*
 * Builds a placeholder tip card that binds no data. Its only work is sizing the inflated root from
 * the screen width and the carousel's item count.
 */
package fr.solbera.home.viewholders.tips

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.components.extension.px
import fr.solbera.core.utils.getScreenWidth
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemTipSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

class TipSkeletonViewHolder private constructor(viewBinding: ListitemTipSkeletonBinding) :
	HomeViewHolder<HomeItem.Tip.TipItem.Skeleton>(viewBinding.root) {
	companion object {
		fun createViewHolder(parent: ViewGroup, itemCount: Int) = TipSkeletonViewHolder(
			ListitemTipSkeletonBinding.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			).apply {
				val screenWidth = parent.context.getScreenWidth()
				// With two or more items the card loses 60.px from the screen width instead of
				// 40.px, so it is narrower than a lone card.
				val constantSpace = if (itemCount > 1) 60 else 40
				val width = screenWidth - constantSpace.px
				root.layoutParams = root.layoutParams.apply { this.width = width }
			}
		)
	}
}
