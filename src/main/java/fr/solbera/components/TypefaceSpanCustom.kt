/*
 * Span that replaces the paint's typeface with the one passed in.
 */
package fr.solbera.components

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpanCustom(private val newTypeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = newTypeface
    }

    /**
     * Applied during measuring too, so layout metrics match the drawn font.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = newTypeface
    }
}
