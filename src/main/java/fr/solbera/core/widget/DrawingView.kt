/*
 * A drawing ImageView: strokes are drawn on the view's own bitmap, which it also shows as its
 * image. The stroke in progress is drawn live in onDraw until the finger lifts. Touch points are
 * mapped through the inverted image matrix into bitmap pixels, so strokes land in place under the
 * view's scaling. The bitmap and its canvas are created lazily at first use, at the view's size at
 * that moment, so the view needs a nonzero laid-out size by then. Finished strokes are kept in a
 * history, and clear wipes the pixels and the history together.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class DrawingView : AppCompatImageView {
    private var mStrokeWidth = 10f
    private var mColor = Color.BLACK

    /**
     * Sized once from width and height at first access, and set as the displayed image at the same
     * time, so later size changes do not resize it.
     */
    private val drawingBitmap: Bitmap by lazy {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setImageBitmap(this)
        }
    }

    /**
     * Returns the same instance the view draws into, and reading it triggers the lazy creation.
     */
    val bitmap: Bitmap
        get() = drawingBitmap

    private val drawingCanvas: Canvas by lazy {
        // isInit = true wipes the fresh bitmap without firing listener.onClear().
        Canvas(drawingBitmap).also { clear(it, isInit = true) }
    }

    /**
     * Non-null only between ACTION_DOWN and ACTION_UP, and onDraw relies on that to know whether a
     * live stroke exists.
     */
    private var currentPathAction: PathAction? = null
    private var history = arrayListOf<PathAction>()
    var listener: OnDrawListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // CENTER_INSIDE can shrink the bitmap to fit, and imageMatrix carries that scale, which
        // onTouchEvent inverts.
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun redrawFromHistory() {
        // Replays strokes in insertion order over whatever the bitmap already holds.
        for (p in history)
            p.draw(drawingCanvas)
    }

    private fun setHistory(history: ArrayList<PathAction>) {
        this.history = history
        redrawFromHistory()
    }

    /**
     * The default canvas argument forces lazy creation of the bitmap and canvas.
     */
    fun clear(canvas: Canvas = drawingCanvas, isInit: Boolean = false) {
        currentPathAction = null
        history.clear()
        val eraser = Paint()
        eraser.color = Color.TRANSPARENT
        eraser.style = Paint.Style.FILL
        // PorterDuff CLEAR sets every pixel to fully transparent, whatever was drawn before.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (isInit.not()) listener?.onClear()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Map the touch position into the image's coordinate space
        val up = floatArrayOf(event.x - paddingLeft, event.y - paddingTop)
        // imageMatrix maps bitmap to view, so its inverse maps back: with a 0.5 scale, a touch at
        // (100, 60) inside the padding becomes (200, 120) in bitmap pixels.
        val down = Matrix()
        imageMatrix.invert(down)
        down.mapPoints(up)
        val x = up[0]
        val y = up[1]

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                currentPathAction = PathAction(mColor, mStrokeWidth, x, y)
                listener?.onStartDrawing()
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no preceding down is ignored because currentPathAction is null.
                currentPathAction?.addPoint(x, y, true)
            }
            MotionEvent.ACTION_UP -> {
                // The stroke is drawn into the bitmap and stored, then the reference is dropped so
                // onDraw stops drawing it live.
                currentPathAction?.let {
                    it.addPoint(x, y, false)
                    it.draw(drawingCanvas)
                    history.add(it)
                }
                currentPathAction = null
            }
            else -> return false
        }

        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Applies the same padding offset and image matrix as the displayed bitmap, so the live
        // stroke lines up with the finished ones.
        if (currentPathAction != null) {
            canvas.save()
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            canvas.concat(imageMatrix)
            currentPathAction?.draw(canvas)
            canvas.restore()
        }
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        canvas.concat(imageMatrix)
    }

    /**
     * One stroke: a round-capped stroke paint and a path smoothed from the raw points.
     */
    class PathAction {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        private val path = Path()
        private var points = mutableListOf<PointF>()

        private constructor(color: Int, strokeWidth: Float) {
            paint.style = Paint.Style.STROKE
            paint.strokeCap = Paint.Cap.ROUND
            paint.strokeJoin = Paint.Join.ROUND
            paint.color = color
            paint.strokeWidth = strokeWidth
        }

        constructor(color: Int, strokeWidth: Float, startX: Float, startY: Float) : this(color, strokeWidth) {
            path.moveTo(startX, startY)
            points.add(PointF(startX, startY))
        }

        /**
         * With quad, the previous raw point is the control point and the midpoint is the end: a
         * last point (0,0) and a new point (10,20) give quadTo(0, 0, 5, 10). Without quad, a
         * straight line runs to the exact point, so the stroke ends where the finger lifted.
         */
        fun addPoint(x: Float, y: Float, quad: Boolean) {
            if (quad) {
                val lastPoint = points.last()
                path.quadTo(lastPoint.x, lastPoint.y, (x + lastPoint.x) / 2, (y + lastPoint.y) / 2)
            } else {
                path.lineTo(x, y)
            }
            // Raw points are kept so that the next segment can use this point as its control.
            points.add(PointF(x, y))
        }

        fun draw(canvas: Canvas) {
            canvas.drawPath(path, paint)
        }
    }

    interface OnDrawListener {
        fun onClear()
        fun onStartDrawing()
    }
}
