@file:JvmName("HeaderAdapterKt")

package fr.solbera.components.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @see HeaderAdapter.wrap
 */
fun <VH : RecyclerView.ViewHolder> RecyclerView.Adapter<VH>.withHeader(
    header: View
): AdapterWrapper<RecyclerView.ViewHolder, VH> = HeaderAdapter.wrap(this, header)
