/*
 * Drives the horizontal tip carousel. Each item's view type chooses between a skeleton holder and
 * a full tip holder, and only full tips are bound with data. The adapter's current item count is
 * passed to each holder when it is created, so the holder can size its width for one card or
 * several.
 */
package fr.solbera.home.viewholders.tips

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException
import java.security.InvalidParameterException
import timber.log.Timber

class TipAdapter(private val itemCallback: HomeAdapter.ItemCallback) :
	ListAdapter<HomeItem.Tip.TipItem, HomeViewHolder<out HomeItem.Tip.TipItem>>(DiffCallback()) {
	/**
	 * Skeleton gets its own type, any other non-null tip uses the full layout, and a null item
	 * throws.
	 */
	override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
		HomeItem.Tip.TipItem.Skeleton -> VIEW_TYPE_TIP_SKELETON
		null -> throw InvalidHomeItemTypeException("TipAdapter doesn't handle this item type")
		else -> VIEW_TYPE_TIP
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder<out HomeItem.Tip.TipItem> =
		when (viewType) {
			// itemCount is read only when a holder is created. A recycled holder keeps the width
			// computed for the count at that time.
			VIEW_TYPE_TIP_SKELETON -> TipSkeletonViewHolder.createViewHolder(
				parent,
				itemCount
			)
			VIEW_TYPE_TIP ->
				TipViewHolder.createViewHolder(
					parent,
					itemCount,
					itemCallback
				)
			else -> {
				Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
				throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
			}
		}

	override fun onBindViewHolder(holder: HomeViewHolder<out HomeItem.Tip.TipItem>, position: Int) {
		// Skeletons have nothing to bind
		if (holder is TipSkeletonViewHolder) {
			// Returning here matters: TipViewHolder.bindView throws for a skeleton item.
			return
		} else if (holder is TipViewHolder) {
			holder.bindView(getItem(position) as HomeItem.Tip.TipItem)
			return
		}

		// Reached only for a holder of neither class. It logs the class and leaves the view
		// unbound instead of throwing.
		Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
	}

	companion object {
		private const val VIEW_TYPE_TIP = 1
		private const val VIEW_TYPE_TIP_SKELETON = 0
	}
}
