/*
 * Pads the items of a horizontal RecyclerView, with 20.px at the two outer ends of the list and
 * 6.px between neighbours.
 */
package fr.solbera.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px

class HomeHorizontalScrollViewDividerItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With three items, position 0 gets left 20 and right 6, and position 2 gets left 6 and
        // right 20. A single item gets 20 on both sides.
        outRect.left = if (parent.getChildAdapterPosition(view) == 0) 20.px else 6.px
        outRect.right = if (parent.getChildAdapterPosition(view) == parent.adapter!!.itemCount - 1) 20.px else 6.px
    }
}
