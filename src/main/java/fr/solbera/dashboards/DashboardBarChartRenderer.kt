/*
 * Draws MPAndroidChart bar data sets with rounded corners and can overlay diagonal white stripes
 * on chosen bars. drawDataSet first paints full-height rounded shadows when the chart enables
 * them. It then feeds the data set into the library's per-set bar buffer, converts it to pixels,
 * and walks it four floats per bar to fill, border and stripe each visible bar. The corner radius
 * and the per-data-set stripe indexes are fixed at construction and shared by every call.
 */
package fr.solbera.dashboards

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer

/**
 * dataSetsDashedBarsIndexes is read at the data set index passed to drawDataSet, so it must hold a
 * list, possibly empty, for every data set drawn; radius serves as both corner radii.
 */
internal class DashboardBarChartRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Float,
    private val dataSetsDashedBarsIndexes: List<List<Int>>,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Reused for every shadow rectangle so the shadow pass allocates nothing per bar.
     */
    private val mBarShadowRectBuffer = RectF()

    override fun drawDataSet(
        c: Canvas?,
        dataSet: IBarDataSet?,
        index: Int,
    ) {
        if (c == null || dataSet == null) {
            return
        }
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mBarBorderPaint.setColor(dataSet.barBorderColor)
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.barBorderWidth))
        val drawBorder = dataSet.barBorderWidth > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // draw the bar shadow before the values
        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.setColor(dataSet.barShadowColor)
            // Half the bar width, so each shadow spans this far on either side of the entry's x.
            val barWidth = mChart.getBarData().barWidth / 2f
            var x: Float
            // Number of shadows shown during the X animation; e.g. 10 entries at phaseX 0.45 gives
            // ceil(4.5) = 5, capped at the entry count.
            val from = Math.min(kotlin.math.ceil((dataSet.entryCount * phaseX).toDouble()).toInt(), dataSet.entryCount)

            for (j in 0 until from) {
                val e = dataSet.getEntryForIndex(j)
                x = e.x
                mBarShadowRectBuffer.left = x - barWidth
                mBarShadowRectBuffer.right = x + barWidth
                trans.rectValueToPixel(mBarShadowRectBuffer)
                // Bars wholly left of the viewport are skipped, and the first one starting past
                // the right edge ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) {
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) {
                    break
                }
                // Only left and right come from the entry; top and bottom are forced to the
                // content area so the shadow covers the full chart height.
                mBarShadowRectBuffer.top = mViewPortHandler.contentTop()
                mBarShadowRectBuffer.bottom = mViewPortHandler.contentBottom()

                c.drawRoundRect(mBarShadowRectBuffer, radius, radius, mShadowPaint)
            }
        }

        // initialize the buffer
        if (mBarBuffers == null) {
            initBuffers()
        }
        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.getBarData().barWidth)
        buffer.feed(dataSet)
        // buffer.buffer now holds pixel coordinates as left, top, right, bottom for each bar in
        // entry order, which is why the loop below steps by four.
        trans.pointValuesToPixel(buffer.buffer)
        // With one colour the paint is set once; otherwise each bar picks its colour by bar index.
        val isSingleColor = dataSet.colors.size == 1
        if (isSingleColor) {
            mRenderPaint.setColor(dataSet.getColor())
        }
        var j = 0
        while (j < buffer.size()) {
            val left = buffer.buffer[j]
            val top = buffer.buffer[j + 1]
            val right = buffer.buffer[j + 2]
            val bottom = buffer.buffer[j + 3]
            if (!mViewPortHandler.isInBoundsLeft(right)) {
                j += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break
            }
            if (!isSingleColor) {
                // j / 4 is the bar index: j = 8 means the third bar, colour index 2.
                mRenderPaint.setColor(dataSet.getColor((j / 4)))
            }
            // Vertical gradient from startColor at the bar bottom to endColor at its top; a
            // per-bar gradient list, when present, replaces it just below.
            if (dataSet.gradientColor != null) {
                val gradient = dataSet.gradientColor
                mRenderPaint.setShader(
                    LinearGradient(
                        left,
                        bottom,
                        left,
                        top,
                        gradient.startColor,
                        gradient.endColor,
                        Shader.TileMode.MIRROR,
                    ),
                )
            }
            if (dataSet.gradientColors != null) {
                mRenderPaint.setShader(
                    LinearGradient(
                        left,
                        bottom,
                        left,
                        top,
                        dataSet.getGradientColor(j / 4).startColor,
                        dataSet.getGradientColor((j / 4)).endColor,
                        Shader.TileMode.MIRROR,
                    ),
                )
            }
            // The fill is drawn first, then the border with the same bounds and radius so it
            // outlines the rounded fill.
            c.drawRoundRect(
                RectF(
                    left,
                    top,
                    right,
                    bottom,
                ),
                radius,
                radius,
                mRenderPaint,
            )
            if (drawBorder) {
                c.drawRoundRect(
                    RectF(
                        left,
                        top,
                        right,
                        bottom,
                    ),
                    radius,
                    radius,
                    mBarBorderPaint,
                )
            }

            // Draw diagonal lines on specific bars
            if (dataSetsDashedBarsIndexes[index].any { it * 4 == j }) {
                // Reached when this bar's index is listed for this data set; e.g. [0, 2] stripes
                // the first and third bars.
                val p =
                    Paint().apply {
                        this.color = Color.WHITE
                        alpha = 204 // 80% of opaque
                        this.style = Paint.Style.FILL
                    }

                // Zero or positive values stripe from the top down; negative values stripe from
                // the bottom up.
                val up = dataSet.getEntryForIndex((j / 4)).y >= 0
                val barWidth = right - left
                // Stripe sizes scale with bar width: for a 50 px bar, each stripe is 30 px thick
                // vertically and the first begins 15 px inside the bar's starting edge.
                val barHeight = barWidth * .60f
                val pourcentageEspace = barWidth * .05f
                val start = barWidth * .30f
                when {
                    up -> {
                        var y = top + start
                        while (y <= bottom) {
                            val pathUp =
                                Path().apply {
                                    // Each parallelogram drops one bar width from right to left, a
                                    // 45 degree slant.
                                    moveTo(right, y)
                                    lineTo(left, y + barWidth)
                                    lineTo(left, y + barWidth + barHeight)
                                    lineTo(right, y + barHeight)
                                }
                            // The next stripe starts slant plus thickness plus 5% of the width
                            // further on, 82.5 px for a 50 px bar.
                            y += barWidth + barHeight + pourcentageEspace
                            pathUp.close()
                            c.drawPath(pathUp, p)
                        }
                    }
                    else -> {
                        var y = bottom - start
                        while (y >= top) {
                            val pathDown =
                                Path().apply {
                                    // Mirror of the upward case: the stripe climbs one bar width
                                    // from left to right.
                                    moveTo(left, y)
                                    lineTo(right, y - barWidth)
                                    lineTo(right, y - barWidth - barHeight)
                                    lineTo(left, y - barHeight)
                                }
                            y -= barWidth + barHeight + pourcentageEspace
                            pathDown.close()
                            c.drawPath(pathDown, p)
                        }
                    }
                }
            }
            j += 4
        }
    }
}
