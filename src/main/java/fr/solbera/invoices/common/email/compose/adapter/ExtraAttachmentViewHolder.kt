/*
 * Wraps one chip view in the attachment list. The factory inflates the chip layout without
 * attaching it to the parent, and bindView shows the item name and sends close-icon taps to the
 * delete callback.
 */
package fr.solbera.invoices.common.email.compose.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import fr.solbera.invoices.R as AppResources

/**
 * The constructor is private, so holders are built only through createViewHolder.
 */
class ExtraAttachmentViewHolder private constructor(
    val view: View,
    private val deleteCallback: (ExtraAttachmentDisplayed) -> Unit
) :
    RecyclerView.ViewHolder(view) {

    fun bindView(item: ExtraAttachmentDisplayed) {
        val chip = view.findViewById<Chip>(AppResources.id.chip)
        chip.text = item.name
        // The listener is set again on every bind, so a recycled holder reports the item it shows
        // now, not an earlier one.
        chip.setOnCloseIconClickListener {
            this.deleteCallback(item)
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, deleteCallback: (ExtraAttachmentDisplayed) -> Unit): ExtraAttachmentViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val view = layoutInflater.inflate(
                AppResources.layout.view_extra_attachment_chip,
                parent,
                false
            )

            return ExtraAttachmentViewHolder(view, deleteCallback)
        }
    }
}
