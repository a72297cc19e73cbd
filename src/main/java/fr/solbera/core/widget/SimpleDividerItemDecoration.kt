/*
 * Draws a divider drawable under RecyclerView items, inset horizontally by the configured
 * paddings. onDraw walks the attached children, finds each child's adapter position and asks
 * shouldDrawDividerForAdapterPosition, which subclasses can override. With a SectionedAdapter,
 * section rows and rows directly above a section get no divider. For the last item,
 * shouldDrawDividerAfterLastItem decides.
 */
package fr.solbera.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px
import fr.solbera.components.recyclerview.SectionedAdapter
import fr.solbera.core.R

/**
 * paddingRightInDp defaults to paddingLeftInDp, so a single value gives equal insets on both
 * sides.
 */
open class SimpleDividerItemDecoration constructor(context: Context,
                                                   private val paddingLeftInDp: Int = 0,
                                                   private val paddingRightInDp: Int = paddingLeftInDp,
                                                   private val shouldDrawDividerAfterLastItem: Boolean = true) : RecyclerView.ItemDecoration() {
    /**
     * The !! makes construction throw if line_divider cannot be loaded.
     */
    private val mDivider: Drawable = ContextCompat.getDrawable(context, R.drawable.line_divider)!!

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount

        // Draw a horizontal divider below each child
        for (i in 0 until childCount) {
            // Children without a current adapter position are skipped, since the position rule
            // cannot be applied to them.
            val adapterPosition = parent.getChildAdapterPosition(parent.getChildAt(i))
            if (adapterPosition == RecyclerView.NO_POSITION)
                continue
            if (shouldDrawDividerForAdapterPosition(parent, adapterPosition)) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams

                // The divider starts just below the child's bottom margin and takes the drawable's
                // intrinsic height.
                val top = child.bottom + params.bottomMargin
                val bottom = top + mDivider.intrinsicHeight

                mDivider.setBounds(left + paddingLeftInDp.px, top, right - paddingRightInDp.px, bottom)
                mDivider.draw(c)
            }
        }
    }

    /**
     * Example with 5 items and shouldDrawDividerAfterLastItem false: the bound is 5 - 1 = 4, so
     * positions 0 to 3 get a divider and position 4 does not. With true the bound is 5, so every
     * item gets one. In the sectioned branch, a null getWrappedPosition marks a section row.
     */
    open fun shouldDrawDividerForAdapterPosition(parent: RecyclerView, position: Int) =
            if (parent.adapter is SectionedAdapter<*>) {
                val adapter = parent.adapter as SectionedAdapter<*>
                when {
                    // Is this item a section?
                    adapter.getWrappedPosition(position) == null -> false
                    // Is this item followed by a section?
                    position < adapter.itemCount - 1 && adapter.getWrappedPosition(position + 1) == null -> false
                    else -> position < adapter.itemCount - if (shouldDrawDividerAfterLastItem) 0 else 1
                }
            } else {
                // Needs an adapter to be set on the RecyclerView, otherwise the !! throws.
                position < parent.adapter!!.itemCount - if (shouldDrawDividerAfterLastItem) 0 else 1
            }
}
