/*
 * Draws two stroked overlays, a focus circle and a four-sided crop outline, on top of whatever
 * sits beneath this view. Each public method rebuilds or empties one of the two Path fields and
 * then calls invalidate, so the next onDraw strokes whatever the paths hold at that moment, and an
 * emptied path draws nothing.
 */
package fr.solbera.newdocument.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import org.opencv.core.Point
import fr.solbera.newdocument.R

class CameraToolsPreview : View {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val focusPath: Path = Path()
    private val focusPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        strokeWidth = 5f
        style = Paint.Style.STROKE
    }

    private val cropPath: Path = Path()
    private val cropPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.accounts_n_1)
        strokeWidth = 5f
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(focusPath, focusPaint)
        canvas.drawPath(cropPath, cropPaint)
    }

    fun drawFocusPoint(x: Float, y: Float) {
        focusPath.reset()
        // The touch point becomes the top-left corner of the oval's bounding box, not its centre:
        // a tap at (100, 100) gives a circle of diameter 150 centred at (175, 175).
        focusPath.addArc(x, y, x + 150f, y + 150f, 0f, 360f)
        invalidate()
    }

    fun resetFocusPoint() {
        focusPath.reset()
        invalidate()
    }

    fun drawCropPreview(corners: List<Point>) {
        cropPath.reset()
        // Fewer than four corners leaves the path empty, so any earlier outline is cleared. Points
        // after the fourth are ignored.
        if (corners.size >= 4) {
            val topLeftCorner = corners[0]
            val bottomLeftCorner = corners[1]
            val bottomRightCorner = corners[2]
            val topRightCorner = corners[3]
            // The corners are joined in list order 0, 1, 2, 3 and then closed back to 0. Any
            // cyclic order of the same four points therefore draws the same outline.
            cropPath.moveTo(topLeftCorner.x.toFloat(), topLeftCorner.y.toFloat())
            cropPath.lineTo(bottomLeftCorner.x.toFloat(), bottomLeftCorner.y.toFloat())
            cropPath.lineTo(bottomRightCorner.x.toFloat(), bottomRightCorner.y.toFloat())
            cropPath.lineTo(topRightCorner.x.toFloat(), topRightCorner.y.toFloat())
            cropPath.close()
        }
        invalidate()
    }

    fun resetCropPreview() {
        cropPath.reset()
        invalidate()
    }
}
