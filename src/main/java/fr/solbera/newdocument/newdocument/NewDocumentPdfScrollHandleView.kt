/*
 * Draws a vertical column of page bars along the right edge of a layout, centered vertically, with
 * the bar for the current page highlighted. Setting currentPage or pageCount triggers a redraw.
 * onDraw then draws every bar inactive and draws over the bar at currentPage minus one. A
 * currentPage of zero or below, or a pageCount of zero, leaves only the inactive bars.
 */
package fr.solbera.newdocument.newdocument

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout
import fr.solbera.components.extension.px

internal class NewDocumentPdfScrollHandleView : RelativeLayout {

    /**
     * A 1-based page number; the setter invalidates the view, so the highlight moves on the next
     * draw.
     */
    var currentPage = 0
        set(value) {
            field = value
            invalidate()
        }
    var pageCount = 0
        set(value) {
            field = value
            invalidate()
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Needed for onDraw to be called
        setWillNotDraw(false)
    }

    private val colorActive = Color.WHITE
    private val colorInactive = 0x79FFFFFF

    private val indicatorPaddingRight = 10f.px
    private val indicatorHeight = 30.px

    private val indicatorWidth = 3f.px
    private val indicatorSpacing = 10.px

    /**
     * Declared after indicatorWidth, which it reads for the stroke width, because property
     * initializers run in declaration order.
     */
    private val paint = Paint().apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = indicatorWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartY: Float,
        indicatorPosX: Float,
        highlightPosition: Int
    ) {
        paint.color = colorActive
        val distBtwIndicators = indicatorHeight + indicatorSpacing

        val highlightStart = indicatorStartY + distBtwIndicators * highlightPosition
        c.drawLine(indicatorPosX, highlightStart, indicatorPosX, highlightStart + indicatorHeight, paint)
    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartY: Float, indicatorPosX: Float, itemCount: Int) {
        paint.color = colorInactive

        val itemHeight = indicatorHeight + indicatorSpacing
        var start = indicatorStartY
        for (i in 0 until itemCount) {
            c.drawLine(indicatorPosX, start, indicatorPosX, start + indicatorHeight, paint)
            start += itemHeight
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // center vertically
        val totalLength = indicatorHeight * pageCount
        val paddingBetweenIndicators = kotlin.math.max(0, pageCount - 1) * indicatorSpacing
        val indicatorTotalHeight = totalLength + paddingBetweenIndicators
        // Example: 3 pages use 3 bar heights plus 2 spacings, and the column starts half of the
        // leftover height below the top.
        val indicatorStartY = (height - indicatorTotalHeight) / 2F

        // right alignment
        val indicatorPosX = width - indicatorPaddingRight

        drawInactiveIndicators(canvas, indicatorStartY, indicatorPosX, pageCount)

        // currentPage is 1-based, indicator positions are 0-based
        val position = currentPage - 1

        // currentPage 1 gives position 0, the top bar; the default currentPage of 0 draws no
        // highlight.
        if (position >= 0 && pageCount > 0) {
            drawHighlights(canvas, indicatorStartY, indicatorPosX, position)
        }
    }
}
