/*
 * Draws an overlay over its bounds with a rounded-rectangle hole, so that only the area outside
 * the rounded corners stays filled with the paint colour. The bounds are copied into
 * drawableSizeRect by onBoundsChange, and draw reads that rectangle. Alpha and colour filter go
 * straight to the shared paint.
 */
package fr.solbera.newdocument.camera

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import fr.solbera.components.extension.px

class RoundedOverlayDrawable : Drawable() {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.BLACK
    }
    /**
     * SRC_OUT keeps the source only where the destination is transparent, so a round rect drawn
     * over the opaque fill clears the pixels it covers.
     */
    private val srcOutPorterDuff = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

    /**
     * Stays empty until onBoundsChange runs, so nothing is drawn before bounds are set.
     */
    private var drawableSizeRect = RectF()

    // Fills the whole bounds, then cuts a rounded rectangle out of it
    override fun draw(canvas: Canvas) {
        // The paint keeps the xfermode from the previous draw, so it must be cleared before the
        // plain fill.
        paint.xfermode = null
        canvas.drawRect(drawableSizeRect, paint)
        paint.xfermode = srcOutPorterDuff
        canvas.drawRoundRect(drawableSizeRect, 20f.px, 20f.px, paint)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawableSizeRect = RectF(
            bounds.left.toFloat(),
            bounds.top.toFloat(),
            bounds.right.toFloat(),
            bounds.bottom.toFloat()
        )
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
