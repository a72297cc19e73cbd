@file:JvmName("FooterAdapterKt")

package fr.solbera.components.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @see FooterAdapter.wrap
 */
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.withFooter(
    footer: View
): AdapterWrapper<RecyclerView.ViewHolder, VH> = FooterAdapter.wrap(this, footer)
