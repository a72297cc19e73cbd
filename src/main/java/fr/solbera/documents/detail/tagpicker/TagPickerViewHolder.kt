/*
 * Common sealed base for the tag picker list's view holders.
 */
package fr.solbera.documents.detail.tagpicker

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class TagPickerViewHolder(view: View) : RecyclerView.ViewHolder(view)
