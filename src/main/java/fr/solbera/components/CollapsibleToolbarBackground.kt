/*
 * A view whose background is a BottomCurvedGradientDrawable built from a start colour, an end
 * colour and an arc value. Changing any of the three rebuilds the drawable and requests a redraw
 * and relayout. The values come from the CollapsibleToolbar attributes at construction, and the
 * end colour can be changed later.
 */
package fr.solbera.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import fr.solbera.components.R as ResourceIds
import kotlin.jvm.JvmOverloads

class CollapsibleToolbarBackground @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Plain initial values like this one are stored without running the setter, so no drawable
     * exists until the init block assigns them.
     */
    @Dimension
    var ctArcValue: Float = 1f
        set(value) {
            field = value
            background = BottomCurvedGradientDrawable(ctGradientStart, ctGradientEnd, ctArcValue)
            invalidate()
            requestLayout()
        }

    private var ctGradientStart: Int = 0
        set(value) {
            field = value
            background = BottomCurvedGradientDrawable(ctGradientStart, ctGradientEnd, ctArcValue)
            invalidate()
            requestLayout()
        }

    var ctGradientEnd: Int = 0
        set(@ColorInt value) {
            field = value
            background = BottomCurvedGradientDrawable(ctGradientStart, ctGradientEnd, ctArcValue)
            invalidate()
            requestLayout()
        }

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Each assignment here fires its setter, so the drawable is rebuilt three times, and the
        // earlier builds still use the defaults for values not yet read. Missing attributes fall
        // back to white and an arc of 1.
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.CollapsibleToolbar, 0, 0).apply {
            ctGradientStart = getColor(ResourceIds.styleable.CollapsibleToolbar_ctGradientStart, Color.WHITE)
            ctGradientEnd = getColor(ResourceIds.styleable.CollapsibleToolbar_ctGradientEnd, Color.WHITE)
            // getDimension returns the XML dimension converted to pixels.
            ctArcValue = getDimension(ResourceIds.styleable.CollapsibleToolbar_ctArcValue, 1f)
            recycle()
        }
    }

    fun setGradientEnd(@ColorInt color: Int) {
        // Goes through the property setter, so the drawable is rebuilt with the current start
        // colour and arc.
        ctGradientEnd = color
    }
}
