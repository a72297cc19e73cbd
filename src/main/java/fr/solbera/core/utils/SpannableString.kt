/*
 * Extension that finds a string resource's text inside this SpannableString and restyles its first
 * occurrence with the extra-bold font. The same typeface is set for both drawing and measuring.
 */
package fr.solbera.core.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.StyleSpan
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import fr.solbera.core.R

fun SpannableString.setSpanExtraBold(context: Context, @StringRes subTextResId: Int): SpannableString {
    val subText = context.getString(subTextResId)

    this.setSpan(
        object : StyleSpan(Typeface.BOLD) {
            override fun updateDrawState(ds: TextPaint?) {
                super.updateDrawState(ds)
                ds?.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            }

            // Setting the typeface here too keeps the measured width in line with the extra-bold
            // glyphs that updateDrawState draws.
            override fun updateMeasureState(paint: TextPaint) {
                super.updateMeasureState(paint)
                paint.typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
            }
        },
        this.indexOf(subText),
        this.indexOf(subText) + subText.length,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE,
    )

    // Returns the same mutated instance, so calls can be chained.
    return this
}
