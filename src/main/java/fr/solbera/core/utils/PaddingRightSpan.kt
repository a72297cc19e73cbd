/*
 * Text span that draws its characters unchanged but takes extra width after them: getSize adds
 * mPadding to the summed glyph widths, and draw renders the text at the given baseline.
 */
package fr.solbera.core.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class PaddingRightSpan(private val mPadding: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
        // Each width is truncated before summing, e.g. widths 7.6 and 7.6 with padding 10 give 10
        // + 7 + 7 = 24.
        return mPadding + FloatArray(end - start)
            .apply { paint.getTextWidths(text, start, end, this) }
            .sumBy { it.toInt() }
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
    }
}
