package fr.solbera.components.extension

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import fr.solbera.components.R
import com.amulyakhare.textdrawable.TextDrawable

/**
 * Create a mutable and independent copy of an existing drawable
 */
fun Drawable.copy(): Drawable? = constantState?.newDrawable()?.mutate()

/**
 * Tinted copy of the Drawable with the given color
 */
fun Drawable.tintedCopy(@ColorInt tint: Int): Drawable {
    // Mutating keeps the tint from spreading to other drawables sharing the same state.
    val wrappedDrawable = DrawableCompat.wrap(this).mutate()
    DrawableCompat.setTint(wrappedDrawable, tint)
    return wrappedDrawable
}

/**
 * Update the gradient Drawable with the given colors
 */
fun Drawable.overrideGradientColor(colors: List<Int?>): Drawable {
    // A single null color leaves the drawable untouched.
    if (colors.any { it == null }) {
        return this
    }
    // A drawable that is not a GradientDrawable is returned unchanged.
    val gradientDrawable = this as? GradientDrawable ?: return this
    // The cast holds because nulls were ruled out above.
    @Suppress("UNCHECKED_CAST")
    gradientDrawable.colors = (colors as List<Int>).toIntArray()
    return gradientDrawable
}

/**
 * Create a round Drawable with the message, the message size and the color passed
 */
fun Context.createTextDrawable(iconSize: Int, text: String, fontSize: Int, backgroundColor: String): Drawable {
    // An invalid backgroundColor becomes white, the same as the text color.
    return TextDrawable.builder()
        .beginConfig()
        .width(iconSize)
        .height(iconSize)
        .useFont(ResourcesCompat.getFont(this, R.font.nunito_bold))
        .fontSize(fontSize)
        .textColor(Color.WHITE)
        .endConfig()
        .buildRound(text, backgroundColor.toColor())
}
