/*
 * Row for one statement in a RecyclerView. The row shows a month label formatted from the
 * statement's emission date and reports taps through the callback it was created with.
 */
package fr.solbera.wallet.statements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.capitalized
import fr.solbera.data.wallet.models.Statement
import fr.solbera.wallet.R

class StatementViewHolder private constructor(
    view: View,
    private val callback: (Statement) -> Unit
) : RecyclerView.ViewHolder(view) {

    /**
     * Looked up on first use and then cached, so later binds skip findViewById.
     */
    private val tvMonth: TextView by lazy { itemView.findViewById(R.id.tvMonth) }

    fun bindView(item: Statement) {
        tvMonth.text = Formats.monthFormat.capitalized().format(item.emissionDate)
        // The listener is set again on each bind, so a recycled row reports the statement it now
        // shows.
        itemView.setOnClickListener { callback(item) }
    }

    companion object {

        fun createViewHolder(parent: ViewGroup, callback: (Statement) -> Unit): StatementViewHolder {
            return StatementViewHolder(
                view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_statement, parent, false),
                callback = callback
            )
        }
    }
}
