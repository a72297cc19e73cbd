/*
 * Draws a black mask over its bounds with a rounded-rectangle hole, leaving only the four corners
 * painted so the content beneath looks round-cornered. onBoundsChange stores the rectangle that
 * draw uses, and the cut-out needs an offscreen layer supplied by the host view.
 */
package fr.solbera.newdocument.newdocument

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

class NewDocumentRoundedOverlayView : Drawable() {

    /**
     * Public so the host view can pass it to setLayerType; setAlpha and setColorFilter change this
     * same paint.
     */
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val srcOutPorterDuff = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    /**
     * Empty until the first onBoundsChange, so draw paints nothing before bounds are set.
     */
    private var drawableSizeRect: RectF = RectF()

    init {
        with(paint) {
            style = Paint.Style.FILL
            color = Color.BLACK
        }
    }

    // Fills the bounds, then punches out a rounded rectangle so only the corners stay painted
    override fun draw(canvas: Canvas) {
        // Cleared because the previous draw left SRC_OUT on the shared paint, and that mode would
        // otherwise also apply to the full fill.
        paint.xfermode = null
        canvas.drawRect(drawableSizeRect, paint)
        paint.xfermode = srcOutPorterDuff
        canvas.drawRoundRect(drawableSizeRect, 20f.px, 20f.px, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the cut-out leaves the centre clear while the corners stay painted.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawableSizeRect =
            RectF(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
    }
}
