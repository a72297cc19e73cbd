/*
 * A button that shows a checked state by setting its activated state and switching between a bold
 * and a semibold font. It also picks one of three backgrounds from its place in a row: first,
 * middle or last. Both values can come from XML attributes read in every constructor, or be set
 * later in code through the properties.
 */
package fr.solbera.components

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import fr.solbera.components.R as ResourceIds
import java.security.InvalidParameterException

class CheckableButton : AppCompatButton {
    /**
     * Each font is loaded on first use, the first time a checked state is assigned; if getFont
     * returns null, the !! throws.
     */
    private val boldFont: Typeface by lazy {
        ResourcesCompat.getFont(context, ResourceIds.font.nunito_bold)!!
    }
    private val semiboldFont: Typeface by lazy {
        ResourcesCompat.getFont(context, ResourceIds.font.nunito_semibold)!!
    }

    var isChecked = false
        set(value) {
            field = value
            // Mirroring the flag into isActivated lets activated-state selectors in the
            // backgrounds draw the checked look.
            isActivated = value
            typeface = if (value) boldFont else semiboldFont
        }

    enum class Position {
        FIRST, MIDDLE, LAST
    }

    constructor(context: Context) : super(context) {
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    /**
     * The default FIRST is stored without running the setter, so no background is applied until
     * position is assigned in code or from XML.
     */
    var position = Position.FIRST
        set(value) {
            field = value
            when(value){
                Position.FIRST ->  setBackgroundResource(ResourceIds.drawable.bg_checkable_button_first)
                Position.MIDDLE ->  setBackgroundResource(ResourceIds.drawable.bg_checkable_button_middle)
                Position.LAST ->  setBackgroundResource(ResourceIds.drawable.bg_checkable_button_last)
            }
        }

    private fun initAttrs(attrs: AttributeSet?) {
        // Without attributes, as with the one-argument constructor, neither setter runs, so the
        // button keeps its stock font and background.
        attrs ?: return

        context.obtainStyledAttributes(attrs, ResourceIds.styleable.CheckableButton, 0, 0).apply {
            isChecked = getBoolean(ResourceIds.styleable.CheckableButton_cb_isChecked, false)
            // -1 marks an absent attribute and leaves position untouched; 0, 1 and 2 map to FIRST,
            // MIDDLE and LAST, and any other value throws.
            val positionInt = getInt(ResourceIds.styleable.CheckableButton_cb_position, -1)
            if (positionInt != -1) {
                position = when (positionInt) {
                    0 -> Position.FIRST
                    1 -> Position.MIDDLE
                    2 -> Position.LAST
                    else -> throw InvalidParameterException("Unknown positionInt from the CheckableButton style: $positionInt")
                }
            }
            recycle()
        }
    }
}
