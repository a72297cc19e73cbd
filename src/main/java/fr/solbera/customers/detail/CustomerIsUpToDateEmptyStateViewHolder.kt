/*
 * Supplies the timeline row that shows the up-to-date empty state layout. It binds no data, so the
 * holder is only the inflated view.
 */
package fr.solbera.customers.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.customers.databinding.ListitemCustomerTimelineUpToDateEmptyStateBinding

internal class CustomerIsUpToDateEmptyStateViewHolder private constructor(viewBinding: ListitemCustomerTimelineUpToDateEmptyStateBinding) :
    CustomerTimelineViewHolder(viewBinding.root) {

    companion object {
        /**
         * This factory is the only way to build the holder; it inflates without attaching, since
         * RecyclerView adds the row to parent.
         */
        fun createViewHolder(parent: ViewGroup): CustomerIsUpToDateEmptyStateViewHolder {
            return CustomerIsUpToDateEmptyStateViewHolder(
                ListitemCustomerTimelineUpToDateEmptyStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
        }
    }
}
