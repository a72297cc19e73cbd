/*
 * Makes list rows swipeable to the left only and reports a finished swipe through Callback with
 * the row's adapter position. While the row moves, it draws the given background and an icon with
 * a text label under the row. Drag moves are turned off. Both drawables are optional, and a null
 * one is skipped.
 */
package fr.solbera.transactions.transactionimputations

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class TransactionImputationSwipeHandler(private val background: Drawable?,
                                        textColor: Int,
                                        private val icon: Drawable?,
                                        private val text: String,
                                        textTypeFace: Typeface?,
                                        private val callback: Callback) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    private val paint = Paint()

    init {
        paint.color = textColor
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        // 32 is a raw pixel size, not scaled by screen density.
        paint.textSize = 32f
        paint.typeface = textTypeFace
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        // With TransactionImputationsAdapter's single footer row, a count of 4 or more means at
        // least three imputation rows exist before any row can be swiped; the footer itself never
        // swipes.
        if (itemCount <= 3 || viewHolder is TransactionImputationsFooterViewHolder) {
            return 0
        }
        return super.getMovementFlags(recyclerView, viewHolder)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val itemView = viewHolder.itemView
        // Works out to the row height minus 10 px, e.g. a 200 px row gives 190.
        val itemHeight = itemView.bottom - 64 - itemView.top + 54

        when {
            dX < 0 -> {
                if (background != null) {
                    // The background starts 16 px beyond the row's moving edge and runs to the
                    // right edge, inset 54 px from the top and 64 px from the bottom.
                    background.setBounds((itemView.right + dX - 16).toInt(), itemView.top + 54, itemView.right, itemView.bottom - 64)
                    background.draw(c)
                }

                if (icon != null) {
                    // Integer math: itemHeight 190 and a 48 px icon give a margin of (190 - 48) /
                    // 4 = 35, and iconTop becomes top + (190 - 48 - 32) / 2 = top + 55.
                    val iconMargin = (itemHeight - icon.intrinsicHeight) / 4
                    val iconLeft: Int = itemView.right - iconMargin - icon.intrinsicWidth
                    val iconTop = itemView.top + (itemHeight - icon.intrinsicHeight - 32) / 2
                    val iconRight = itemView.right - iconMargin
                    val iconBottom = iconTop + icon.intrinsicHeight
                    icon.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                    icon.draw(c)

                    // The paint centers the text, so this x puts the label under the icon's
                    // middle, with its baseline 40 px below the icon.
                    c.drawText(text, (iconLeft + icon.intrinsicWidth / 2).toFloat(), iconBottom + 40f, paint)
                }
            }
        }

        // The decorations are drawn first; the superclass then translates the row by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position may be RecyclerView.NO_POSITION if the holder is no longer bound; it is
        // passed on unchanged.
        callback.onSwipedTransaction(viewHolder.absoluteAdapterPosition)
    }

    interface Callback {
        fun onSwipedTransaction(position: Int)
    }
}
