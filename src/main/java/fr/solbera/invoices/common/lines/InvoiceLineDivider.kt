/*
 * Draws a thin separator under each row of a RecyclerView, from the left padding to the right
 * padding. The separator is drawn in onDraw, so it sits beneath the item views.
 */
package fr.solbera.invoices.common.lines

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/**
 * A 1dp line between two invoice lines, none after the last one.
 */
class InvoiceLineDivider(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = 0x1F000000
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The loop stops one child short, so the last attached child gets no line. With 3
        // children, lines go under children 0 and 1; with 0 or 1 child, nothing is drawn.
        for (index in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(index)
            // Adding translationY keeps the line under a row while that row is moved by an
            // animation or a drag.
            val y = child.bottom + child.translationY
            canvas.drawLine(parent.paddingLeft.toFloat(), y, (parent.width - parent.paddingRight).toFloat(), y, paint)
        }
    }
}
