/*
 * Binds quick actions to their holders, using a permissions object held by the adapter rather than
 * by the items. Callers use the two-argument submitList, which stores the permissions first so the
 * binds triggered by the new list read them. Until that call, a default FeaturesPermissions() is
 * used. All actions share one view type and one holder class.
 */
package fr.solbera.home.viewholders.quickactions

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.analytics.models.QuickAction
import fr.solbera.home.HomeAdapter

class QuickActionAdapter(
    private val itemCallback: HomeAdapter.ItemCallback,
) : ListAdapter<QuickAction, QuickActionViewHolder>(DiffCallback()) {
    private var featuresPermissions: FeaturesPermissions = FeaturesPermissions()

    override fun onBindViewHolder(
        holder: QuickActionViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        holder.bindView(item, featuresPermissions)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): QuickActionViewHolder {
        return QuickActionViewHolder.createViewHolder(parent, itemCallback)
    }

    fun submitList(
        quickActions: List<QuickAction>,
        featuresPermissions: FeaturesPermissions,
    ) {
        this.featuresPermissions = featuresPermissions
        submitList(quickActions)
    }
}
