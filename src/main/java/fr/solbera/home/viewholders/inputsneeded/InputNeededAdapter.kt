/*
 * Feeds the list of items that need input, mapping each item to one of three view types that
 * decide which holder is created and how it is bound. Skeleton items get a placeholder holder with
 * nothing to bind, accountant requests get their own holder, and every other non-null item uses
 * the general input holder. The formatter and callback given to the adapter are passed on to the
 * holders it creates.
 */
package fr.solbera.home.viewholders.inputsneeded

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.viewholders.HomeViewHolder
import fr.solbera.home.viewholders.InvalidHomeItemTypeException
import java.security.InvalidParameterException
import timber.log.Timber

class InputNeededAdapter(
    private val amountFormatter: AmountFormatter,
    private val itemCallback: HomeAdapter.ItemCallback,
) : ListAdapter<HomeItem.InputNeeded.InputNeededItem, HomeViewHolder<out HomeItem.InputNeeded.InputNeededItem>>(DiffCallback()) {
    /**
     * A null item throws instead of getting a view type. For example, an AccountantRequests item
     * gives view type 2, and any other non-skeleton item gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            HomeItem.InputNeeded.InputNeededItem.Skeleton -> VIEW_TYPE_INPUT_NEEDED_SKELETON
            is HomeItem.InputNeeded.InputNeededItem.AccountantRequests -> VIEW_TYPE_INPUT_NEEDED_ACCOUNTANT_REQUESTS
            null -> throw InvalidHomeItemTypeException("InputNeededAdapter doesn't handle this item type")
            else -> VIEW_TYPE_INPUT_NEEDED
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder<out HomeItem.InputNeeded.InputNeededItem>, position: Int) {
        // The cast for accountant requests relies on getItemViewType sending only
        // AccountantRequests items to that holder type; an unknown holder is logged and left
        // unbound rather than failing.
        when (holder) {
            is InputNeededSkeletonViewHolder -> {}
            is InputNeededViewHolder -> holder.bindView(getItem(position))
            is InputNeededAccountantRequestsViewHolder -> holder.bindView(getItem(position) as HomeItem.InputNeeded.InputNeededItem.AccountantRequests)
            else -> Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder::class.java}")
        }
    }

    /**
     * Each holder receives itemCount as it is when the holder is created; later changes to the
     * list do not reach holders already made.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder<out HomeItem.InputNeeded.InputNeededItem> {
        return when (viewType) {
            VIEW_TYPE_INPUT_NEEDED_SKELETON -> InputNeededSkeletonViewHolder.createViewHolder(parent, itemCount)
            VIEW_TYPE_INPUT_NEEDED -> InputNeededViewHolder.createViewHolder(parent, itemCount, amountFormatter, itemCallback)
            VIEW_TYPE_INPUT_NEEDED_ACCOUNTANT_REQUESTS -> InputNeededAccountantRequestsViewHolder.createViewHolder(parent, itemCount, itemCallback)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_INPUT_NEEDED_SKELETON = 0
        private const val VIEW_TYPE_INPUT_NEEDED = 1
        private const val VIEW_TYPE_INPUT_NEEDED_ACCOUNTANT_REQUESTS = 2
    }
}
