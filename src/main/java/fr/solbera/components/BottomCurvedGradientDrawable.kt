/*
 * Fills its bounds with a vertical two-color gradient whose bottom edge bows downward into a
 * curve, with the depth set by arcValue. Both shape and shader are rebuilt on each bounds change,
 * so nothing is drawn until bounds are first set.
 */
package fr.solbera.components

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

import fr.solbera.components.extension.px

class BottomCurvedGradientDrawable(
    @ColorInt val startColor: Int,
    @ColorInt val endColor: Int,
    @Dimension val arcValue: Float = 34f.px
) : Drawable() {
    private val paint = Paint().apply {
        style = Paint.Style.FILL
        isDither = true
        isAntiAlias = true
    }

    private val path = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        with(paint) {
            // The gradient spans the bounds' height, so it has to be recreated whenever that
            // height changes.
            shader = LinearGradient(
                0f,
                0f,
                0f,
                bounds.height().toFloat(),
                startColor,
                endColor,
                Shader.TileMode.MIRROR
            )
        }

        with(bounds) {
            val height = height().toFloat()
            val width = width().toFloat()
            // The sides stop arcValue above the bottom and the control point sits arcValue below
            // it, so the curve's midpoint lands exactly on the bottom edge: height 200 and
            // arcValue 34 give sides ending at 166, control at 234, midpoint y 0.5*166 + 0.5*234 =
            // 200.
            val rectHeight = height - arcValue
            // start from top left
            path.reset()
            // line to top right
            path.lineTo(width, 0f)
            // line to bottom right
            path.lineTo(width, rectHeight)
            // make the bottom curve
            path.quadTo(width / 2, height + arcValue, 0f, rectHeight)
            // stop the drawing
            path.lineTo(0f, rectHeight)
            path.fillType = Path.FillType.EVEN_ODD
        }
    }

}
