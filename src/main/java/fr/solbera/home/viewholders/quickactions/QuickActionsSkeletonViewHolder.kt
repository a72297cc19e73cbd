/*
 * Placeholder holder for the quick actions area that only inflates its layout and has no bind
 * logic of its own. Because it is typed on HomeItem itself, it can stand in wherever a holder for
 * any home item is expected. The constructor is private, so the factory is the only way to create
 * it.
 */
package fr.solbera.home.viewholders.quickactions

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.databinding.ListitemQuickActionsSkeletonBinding
import fr.solbera.home.viewholders.HomeViewHolder

class QuickActionsSkeletonViewHolder private constructor(
    viewBinding: ListitemQuickActionsSkeletonBinding,
) : HomeViewHolder<HomeItem>(viewBinding.root) {
    companion object {
        fun createViewHolder(parent: ViewGroup): QuickActionsSkeletonViewHolder {
            val viewBinding =
                ListitemQuickActionsSkeletonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return QuickActionsSkeletonViewHolder(viewBinding)
        }
    }
}
