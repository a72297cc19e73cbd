/*
 * Sealed, so the adapter's bind branch can list every holder kind.
 */
package fr.solbera.customers.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class CustomerTimelineViewHolder(view: View) : RecyclerView.ViewHolder(view)
