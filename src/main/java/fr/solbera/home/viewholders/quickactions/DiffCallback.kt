/*
 * Items match by runtime class and contents never compare equal, so each diff rebinds every
 * matched item and picks up the permissions that QuickActionAdapter holds outside the items.
 */
package fr.solbera.home.viewholders.quickactions

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.analytics.models.QuickAction

internal class DiffCallback : DiffUtil.ItemCallback<QuickAction>() {
    override fun areItemsTheSame(
        oldItem: QuickAction,
        newItem: QuickAction,
    ): Boolean {
        return oldItem::class.java == newItem::class.java
    }

    override fun areContentsTheSame(
        oldItem: QuickAction,
        newItem: QuickAction,
    ): Boolean {
        return false
    }
}
