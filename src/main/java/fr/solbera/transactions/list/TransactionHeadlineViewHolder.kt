/*
 * A RecyclerView row holding a design-system headline view; the companion factory builds the view
 * from the parent's context, and bindView sets the title on each bind.
 */
package fr.solbera.transactions.list

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.solbera.designsystem.theme.molecules.list.SolberaListHeadlineView

class TransactionHeadlineViewHolder(val composeView: SolberaListHeadlineView) : RecyclerView.ViewHolder(composeView) {

  fun bindView(title: String) {
    composeView.init(title)
  }

  companion object {
    fun createViewHolder(parent: ViewGroup) =
        TransactionHeadlineViewHolder(
            SolberaListHeadlineView(parent.context)
        )
  }
}
