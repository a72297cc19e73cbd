/*
 * A FrameLayout that wraps a DrawingView together with a hint label and a reset button, and relays
 * the drawing's events to an outer listener. Once drawing starts, the hint hides and the reset
 * button appears; pressing reset clears the drawing and restores the hint. Every constructor calls
 * init, which inflates the layout into this container.
 */
package fr.solbera.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.DrawingViewLayoutBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class DrawingContainerView : FrameLayout {

    /**
     * The binding reads children that init inflates into this container, so it is usable only
     * after init has run.
     */
    private val viewBinding by viewBinding(
        DrawingViewLayoutBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Outer listener; while it is null, forwarded events are dropped.
     */
    var listener: DrawingView.OnDrawListener? = null

    /**
     * Read from the inner DrawingView on every access.
     */
    val bitmap: Bitmap
        get() = viewBinding.drawView.bitmap

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        inflate(context, ResourceIds.layout.drawing_view_layout, this)
        // Forwards both events outward; the start of a drawing also swaps the hint for the reset
        // button.
        viewBinding.drawView.listener = object : DrawingView.OnDrawListener {
            override fun onClear() {
                listener?.onClear()
            }

            override fun onStartDrawing() {
                listener?.onStartDrawing()
                viewBinding.tvHint.isVisible = false
                viewBinding.btnReset.isVisible = true
            }
        }

        // Reverses the swap done in onStartDrawing after clearing the drawing.
        viewBinding.btnReset.setOnClickListener {
            viewBinding.drawView.clear()
            viewBinding.tvHint.isVisible = true
            viewBinding.btnReset.isVisible = false
        }
    }
}
