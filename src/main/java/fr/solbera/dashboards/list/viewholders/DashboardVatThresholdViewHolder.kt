/*
 * Wraps a DashboardVatThresholdListItemView as a RecyclerView row: the factory builds the view
 * from the parent's context, and bindView hands the threshold dashboard to that view for
 * rendering.
 */
package fr.solbera.dashboards.list.viewholders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.dashboards.list.listitem.DashboardVatThresholdListItemView
import fr.solbera.data.dashboards.models.Dashboard

class DashboardVatThresholdViewHolder private constructor(private val composeView: DashboardVatThresholdListItemView) :
    RecyclerView.ViewHolder(composeView) {

    companion object {
        fun createViewHolder(parent: ViewGroup): DashboardVatThresholdViewHolder {
            val context = parent.context
            return DashboardVatThresholdViewHolder(DashboardVatThresholdListItemView(context))
        }
    }

    /**
     * Rebinding a reused row only replaces the view's dashboard property.
     */
    fun bindView(item: Dashboard.VatThreshold) {
        composeView.dashboard = item
    }
}
