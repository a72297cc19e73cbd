/*
 * Custom View that fills a caller-supplied rectangle with a horizontal gradient fading from a grey
 * resource colour to transparent. Until setShadowRectF is called, it draws an empty RectF with a
 * default paint.
 */
package fr.solbera.dashboards

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class DashboardLeftShadowView : View {
    private var rectF: RectF = RectF()
    private var paint = Paint()
    /**
     * Looked up on first use inside setShadowRectF.
     */
    private val color by lazy {
        ContextCompat.getColor(context, R.color.grey_n_4)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(rectF, paint)
    }

    fun setShadowRectF(rectF: RectF) {
        this.rectF = rectF
        this.paint = Paint()
        // The gradient runs along x from 0 to 40 px past the rect's left edge; e.g. left 100 gives
        // full grey at x 0 fading to transparent at x 140, clamped beyond.
        paint.shader =
            LinearGradient(
                0f,
                .0f,
                rectF.left + 40,
                0f,
                color,
                Color.TRANSPARENT,
                Shader.TileMode.CLAMP,
            )
        paint.isAntiAlias = true
        paint.isDither = true
        // Triggers onDraw so the new rect and paint are drawn.
        invalidate()
    }
}
