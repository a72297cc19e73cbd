/*
 * Tells DiffUtil how to match dashboard items between an old and a new list. Two items count as
 * the same entry only when they are the same Dashboard subtype and share an id.
 */
package fr.solbera.dashboards.list

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.dashboards.models.Dashboard

internal class DiffCallback : DiffUtil.ItemCallback<Dashboard>() {
    /**
     * This always returns false, so every matched item is rebound on each list update and picks up
     * refreshed transactions or documents without a field comparison.
     */
    override fun areContentsTheSame(oldItem: Dashboard, newItem: Dashboard) = false

    override fun areItemsTheSame(oldItem: Dashboard, newItem: Dashboard): Boolean {
        // Items of different subtypes never match, even with equal ids, so Vat id 3 against Sales
        // id 3 gives false. DiffUtil then treats the pair as a removal plus an insertion, and any
        // subtype without a branch here also falls to false.
        return when {
            oldItem is Dashboard.Turnover && newItem is Dashboard.Turnover -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.VatThreshold && newItem is Dashboard.VatThreshold -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.CustomPie && newItem is Dashboard.CustomPie -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.TreasuryGauge && newItem is Dashboard.TreasuryGauge -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Custom && newItem is Dashboard.Custom -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Documents && newItem is Dashboard.Documents -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Transactions && newItem is Dashboard.Transactions -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Vat && newItem is Dashboard.Vat -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Sales && newItem is Dashboard.Sales -> {
                oldItem.id == newItem.id
            }
            oldItem is Dashboard.Treasury && newItem is Dashboard.Treasury -> {
                oldItem.id == newItem.id
            }
            else -> false
        }
    }
}
