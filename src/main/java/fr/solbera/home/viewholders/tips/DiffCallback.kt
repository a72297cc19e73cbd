/*
 * Compares tip items for the carousel's ListAdapter. Both checks return false, so each submitted
 * list replaces every row instead of matching old ones.
 */
package fr.solbera.home.viewholders.tips

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.home.models.HomeItem

internal class DiffCallback : DiffUtil.ItemCallback<HomeItem.Tip.TipItem>() {

    override fun areItemsTheSame(oldItem: HomeItem.Tip.TipItem, newItem: HomeItem.Tip.TipItem) = false

    override fun areContentsTheSame(oldItem: HomeItem.Tip.TipItem, newItem: HomeItem.Tip.TipItem) = false
}
