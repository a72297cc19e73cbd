/*
 * Holds the quick actions as a nested list driven by a QuickActionAdapter made once per holder.
 * Its bindView takes the permissions alongside the item and is an overload, not an override.
 * Callers must use this two-argument form for the actions and permissions to reach the child list.
 */
package fr.solbera.home.viewholders.quickactions

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.home.models.HomeItem
import fr.solbera.home.HomeAdapter
import fr.solbera.home.databinding.ListitemQuickActionsBinding
import fr.solbera.home.viewholders.HomeViewHolder

class QuickActionsViewHolder private constructor(
    viewBinding: ListitemQuickActionsBinding,
    itemCallback: HomeAdapter.ItemCallback,
) : HomeViewHolder<HomeItem.QuickActions.QuickActionItem>(viewBinding.root) {
    private val adapter = QuickActionAdapter(itemCallback)
    private val rvQuickActions = viewBinding.rvQuickActions

    init {
        // DiffCallback never treats contents as equal, so each submit rebinds every tile; with no
        // animator, those rebinds show no change animation.
        rvQuickActions.itemAnimator = null
        rvQuickActions.adapter = adapter
        rvQuickActions.isNestedScrollingEnabled = false
    }

    fun bindView(
        item: HomeItem.QuickActions.QuickActionItem,
        featuresPermissions: FeaturesPermissions,
    ) {
        super.bindView(item)
        adapter.submitList(item.quickActions, featuresPermissions)
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            itemCallback: HomeAdapter.ItemCallback,
        ): QuickActionsViewHolder {
            val binding = ListitemQuickActionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return QuickActionsViewHolder(binding, itemCallback)
        }
    }
}
