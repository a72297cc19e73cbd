/*
 * Draws a row of page indicator bars over a RecyclerView, centered near its top, with the bar of
 * the first visible item highlighted. onDrawOver lays out the row, draws every bar in the inactive
 * color, then asks the LinearLayoutManager for the first visible item and how far it has scrolled
 * off to the left. That fraction, eased by the interpolator, drives drawHighlights, which shrinks
 * the current bar from the left and grows the next bar by the same length, so the highlight seems
 * to slide between pages. One Paint is shared, and its color is set before each pass.
 */
package fr.solbera.newdocument.newdocument

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.solbera.components.extension.px

class NewDocumentHorizontalPagerIndicatorView : RecyclerView.ItemDecoration() {

    private val colorActive = Color.WHITE
    private val colorInactive = 0x79FFFFFF

    private val indicatorPaddingTop = 10f.px
    private val indicatorHeight = 3f.px

    private val indicatorWidth = 30.px
    private val indicatorSpacing = 10.px

    private val interpolator = AccelerateDecelerateInterpolator()
    /**
     * Declared after indicatorHeight because property initializers run in order, and the stroke
     * width reads it here; round caps extend each line past its ends by half the stroke width.
     */
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = indicatorHeight
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        itemCount: Int
    ) {

        paint.color = colorActive
        val distBtwIndicators = indicatorWidth + indicatorSpacing

        // With no scroll offset, the whole current bar is drawn and no preview is needed.
        if (progress == 0f) {
            val highlightStart = indicatorStartX + distBtwIndicators * highlightPosition
            c.drawLine(highlightStart, indicatorPosY, highlightStart + indicatorWidth, indicatorPosY, paint)
        } else {
            val highlightStart = indicatorStartX + distBtwIndicators * highlightPosition
            // Example: progress 0.25 on a 30-unit bar gives 7.5, so the current bar keeps its
            // right 22.5 and the next bar shows its left 7.5.
            val partialLength = indicatorWidth * progress

            // Draw the cut off highlight
            c.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + indicatorWidth, indicatorPosY, paint)

            // Draw the highlight preview
            if (highlightPosition < itemCount - 1) {
                val previewStart = highlightStart + distBtwIndicators
                c.drawLine(previewStart, indicatorPosY, previewStart + partialLength, indicatorPosY, paint)
            }
        }
    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        paint.color = colorInactive

        val itemWidth = indicatorWidth + indicatorSpacing
        var start = indicatorStartX
        for (i: Int in 0 until itemCount) {
            c.drawLine(start, indicatorPosY, start + indicatorWidth, indicatorPosY, paint)
            start += itemWidth
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter!!.itemCount

        // center horizontally
        val totalLength = indicatorWidth * itemCount
        // max keeps the gap count at zero when there are no items. Example: 3 items take 3 bar
        // widths plus 2 spacings, and that total is centered in the parent width.
        val paddingBetweenIndicators = kotlin.math.max(0, itemCount - 1) * indicatorSpacing
        val indicatorTotalWidth = totalLength + paddingBetweenIndicators
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F

        // offset from the top
        val indicatorPosY = indicatorPaddingTop

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val highlightPosition = layoutManager.findFirstVisibleItemPosition()
        if (highlightPosition == RecyclerView.NO_POSITION) {
            return
        }

        val currentChild = layoutManager.findViewByPosition(highlightPosition)!!
        val width = currentChild.width
        // left turns negative as the child scrolls off to the left, so negating it gives the
        // scrolled distance; left -250 with width 1000 yields progress 0.25.
        val scrollPosition = (currentChild.left * -1).toFloat()
        val progress = scrollPosition / width
        val interpolatedProgress = interpolator.getInterpolation(progress)

        drawHighlights(c, indicatorStartX, indicatorPosY, highlightPosition, interpolatedProgress, itemCount)
    }
}
