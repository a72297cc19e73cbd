/*
 * Draws a badge as a filled, rounded red rectangle with white centered text. Its size comes from
 * the given height and the measured text. A BadgeGravity places it inside a parent area of the
 * given width and height. All geometry is computed once at construction, so a new parent size or
 * text needs a new instance. Alpha and color filters are ignored.
 */
package fr.solbera.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import fr.solbera.components.extension.px

class BadgeDrawable(
    context: Context,
    parentWidth: Float,
    parentHeight: Float,
    gravity: BadgeGravity,
    size: Float,
    fontSize: Float,
    private val text: String
) : Drawable() {
    private val textRect = Rect()
    /**
     * Text bounds are measured here, before xSize is initialized, because property initializers
     * run in declaration order and xSize reads textRect.
     */
    private val textPaint = Paint().apply {
        color = Color.WHITE
        typeface = ResourcesCompat.getFont(context, R.font.nunito_extrabold)
        textSize = fontSize
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        getTextBounds(text, 0, text.length, textRect)
    }

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.light_red)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    /**
     * Assigned in the init block below, which runs after xSize is set; the height is always size
     * and the width is xSize.
     */
    private val rectF: RectF

    // Widen the badge when the text does not fit comfortably
    private val xSize = if (textRect.width() > size * 0.8) textRect.width() * 1.2f else size

    /**
     * Example: with size 20, text 18 wide exceeds 16 (80% of size), so the badge is 21.6 wide;
     * text 8 wide keeps it at 20. Each gravity pins the badge to a parent edge or centers it on
     * that axis.
     */
    init {
        rectF = when (gravity) {
            BadgeGravity.TOP_START -> RectF(0f, 0f, xSize, size)
            BadgeGravity.TOP_CENTER -> RectF(
                parentWidth / 2 - xSize / 2,
                0f,
                parentWidth / 2 + xSize / 2,
                size
            )
            BadgeGravity.TOP_END -> RectF(parentWidth - xSize, 0f, parentWidth, size)
            BadgeGravity.CENTER_START -> RectF(
                0f,
                parentHeight / 2 - size / 2,
                xSize,
                parentHeight / 2 + size / 2
            )
            BadgeGravity.CENTER_CENTER -> RectF(
                parentWidth / 2 - xSize / 2,
                parentHeight / 2 - size / 2,
                parentWidth / 2 + xSize / 2,
                parentHeight / 2 + size / 2
            )
            BadgeGravity.CENTER_END -> RectF(
                parentWidth - xSize,
                parentHeight / 2 - size / 2,
                parentWidth,
                parentHeight / 2 + size / 2
            )
            BadgeGravity.BOTTOM_START -> RectF(0f, parentHeight - size, xSize, parentHeight)
            BadgeGravity.BOTTOM_CENTER -> RectF(
                parentWidth / 2 - xSize / 2,
                parentHeight - size,
                parentWidth / 2 + xSize / 2,
                parentHeight
            )
            BadgeGravity.BOTTOM_END -> RectF(
                parentWidth - xSize,
                parentHeight - size,
                parentWidth,
                parentHeight
            )
        }
    }

    override fun draw(canvas: Canvas) {
        // Text is center-aligned on the rectangle's center x; the baseline sits half the measured
        // text height below the center y so the glyphs appear vertically centered.
        canvas.drawRoundRect(rectF, 40f.px, 40f.px, paint)
        canvas.drawText(
            text,
            rectF.centerX(),
            rectF.centerY() + textRect.height() / 2,
            textPaint
        )
    }

    override fun setAlpha(alpha: Int) {
        // Ignoring
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Ignoring
    }

    override fun getOpacity(): Int {
        return PixelFormat.UNKNOWN
    }
}
