/*
 * Placeholder row for HomeItem.Transactions.Skeleton that only inflates a fixed layout, built
 * through createViewHolder because the constructor is private.
 */
package fr.solbera.home.viewholders.transactions

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemHomeTransactionsSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

class HomeTransactionsSkeletonViewHolder private constructor(
    val viewBinding: ListitemHomeTransactionsSkeletonBinding
) : HomeViewHolder<HomeItem.Transactions.Skeleton>(viewBinding.root) {

    companion object {

        fun createViewHolder(parent: ViewGroup): HomeTransactionsSkeletonViewHolder {
            // attachToRoot is false because RecyclerView adds the row itself, while parent still
            // lets the layout's root params resolve.
            return HomeTransactionsSkeletonViewHolder(
                ListitemHomeTransactionsSkeletonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
