/*
 * Tells DiffUtil that no two input-needed items are ever the same item or share contents, so each
 * list update removes and reinserts every row.
 */
package fr.solbera.home.viewholders.inputsneeded

import androidx.recyclerview.widget.DiffUtil
import fr.solbera.data.home.models.HomeItem.InputNeeded.InputNeededItem

internal class DiffCallback : DiffUtil.ItemCallback<InputNeededItem>() {
    override fun areItemsTheSame(
        oldItem: InputNeededItem,
        newItem: InputNeededItem,
    ): Boolean = false

    override fun areContentsTheSame(
        oldItem: InputNeededItem,
        newItem: InputNeededItem,
    ): Boolean = false
}
