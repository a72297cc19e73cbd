/*
 * Shows company rows and loading placeholders in one RecyclerView, choosing the row kind from each
 * item's subclass. getItemViewType maps an item to a view type, onCreateViewHolder maps that type
 * to a holder, and onBindViewHolder fills only company holders, so these three mappings must stay
 * in step. List updates are diffed through DiffCallback, and each company holder receives the
 * callback given to the adapter.
 */
package fr.solbera.settings.main

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.security.InvalidParameterException
import timber.log.Timber

@StabilityInferred(parameters = 0)
class CompanySpinnerAdapter constructor(private val callback: CompanyViewHolder.Callback) :
    ListAdapter<CompanySpinnerItem, RecyclerView.ViewHolder>(
        DiffCallback
    ) {

    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CompanySpinnerItem.CompanyShortItem -> VIEW_TYPE_COMPANY
            is CompanySpinnerItem.CompanySkeletonItem -> VIEW_TYPE_COMPANY_SKELETON
            else -> {
                Timber.e("Unknown Type in getItemViewType: $item")
                throw InvalidParameterException("Unknown Type in getItemViewType: $item")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CompanyViewHolder -> {
                // The cast holds because getItemViewType gives company items the type that
                // onCreateViewHolder turns into a CompanyViewHolder.
                val itemShort = getItem(position) as CompanySpinnerItem.CompanyShortItem
                // The flag is true only for the final row, for example position 4 when itemCount
                // is 5.
                holder.bindView(itemShort.company, position == itemCount - 1)
            }
            is CompanySkeletonViewHolder -> Unit
            else -> {
                Timber.e("Unknown ViewHolder in onBindViewHolder: ${holder.javaClass}")
                throw InvalidParameterException("Unknown ViewType in onBindViewHolder: ${holder.javaClass}")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_COMPANY -> CompanyViewHolder.createViewHolder(parent, true, callback)
            VIEW_TYPE_COMPANY_SKELETON -> CompanySkeletonViewHolder.createViewHolder(parent)
            else -> {
                Timber.e("Unknown ViewType in onCreateViewHolder: $viewType")
                throw InvalidParameterException("Unknown ViewType in onCreateViewHolder: $viewType")
            }
        }
    }

    private object DiffCallback : DiffUtil.ItemCallback<CompanySpinnerItem>() {
        /**
         * Company items match by id, so a changed company with the same id is updated in place;
         * any pair involving a skeleton counts as the same item, and equality then decides whether
         * it is rebound.
         */
        override fun areItemsTheSame(oldItem: CompanySpinnerItem, newItem: CompanySpinnerItem) = if (oldItem is CompanySpinnerItem.CompanyShortItem && newItem is CompanySpinnerItem.CompanyShortItem) {
            oldItem.company.id == newItem.company.id
        } else {
            true
        }

        override fun areContentsTheSame(oldItem: CompanySpinnerItem, newItem: CompanySpinnerItem) = oldItem == newItem
    }

    companion object {
        private const val VIEW_TYPE_COMPANY = 0
        private const val VIEW_TYPE_COMPANY_SKELETON = 1
    }
}
