/*
 * Text view whose typeface follows its text on every setText, where whitespace-only text counts as
 * blank, just like null or empty text.
 */
package fr.solbera.core.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import fr.solbera.core.R as ResourceIds

/**
 * It will automatically use the Nunito semi-bold typeface if a text is set
 * or the Nunito italic typeface otherwise.
 */
@StabilityInferred(parameters = 0)
class SolberaLabelTextView : AppCompatTextView {
    /**
     * Both fonts are loaded once per view, and the !! throws if a font resource cannot be
     * resolved.
     */
    private val textTypeface = ResourcesCompat.getFont(context, ResourceIds.font.nunito_semibold)!!
    private val hintTypeface = ResourcesCompat.getFont(context, ResourceIds.font.nunito_italic)!!

    init {
        // Property initializers and this block run after the superclass constructor, which may
        // already have called setText before the fonts above were assigned, so the choice is made
        // again here.
        setTypeface(if (text.isNullOrBlank()) hintTypeface else textTypeface)
    }

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun setText(
        text: CharSequence?,
        type: BufferType?,
    ) {
        super.setText(text, type)

        val typeface =
            if (text.isNullOrBlank()) {
                hintTypeface
            } else {
                textTypeface
            }
        setTypeface(typeface)
    }
}
