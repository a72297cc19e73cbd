/*
 * Vertical selector with an optional title and three checkable buttons mapped to Position FIRST,
 * MIDDLE and LAST. initUI inflates the layout and applies the title, icon and button labels from
 * attributes. It then wires each button click to set selectedPosition and notify the single
 * callback. The selection is not stored in a field: selectedPosition reads and writes the buttons'
 * checked states directly.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import fr.solbera.components.databinding.ThreeChoiceSelectorBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class ThreeChoiceSelector : LinearLayout {

    /**
     * Only one listener is kept, and setOnSelectedListener replaces it. Until one is set, clicks
     * only update the checked state.
     */
    private var callback: ((position: Position) -> Unit)? = null
    private val viewBinding by viewBinding(
        ThreeChoiceSelectorBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    constructor(context: Context) : super(context) {
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    private fun initUI(attrs: AttributeSet?) {
        inflate(context, R.layout.three_choice_selector, this)

        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        orientation = VERTICAL

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeChoiceSelector)
        for (i in 0 until typedArray.indexCount) {
            when (val id = typedArray.getIndex(i)) {
                R.styleable.ThreeChoiceSelector_tcs_title -> {
                    viewBinding.tvSelectorTitle.text = typedArray.getString(id)
                    // The title stays hidden unless a title text or a valid icon is given.
                    viewBinding.tvSelectorTitle.isVisible = true
                }
                R.styleable.ThreeChoiceSelector_tcs_title_icon -> {
                    val drawableId = typedArray.getResourceId(id, -1)
                    // -1 is the default for a missing resource. Bounds are set because
                    // setCompoundDrawables uses them as they are.
                    if (drawableId >= 0) {
                        val drawable = ContextCompat.getDrawable(context, drawableId)
                        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        viewBinding.tvSelectorTitle.setCompoundDrawables(drawable, null, null, null)
                        viewBinding.tvSelectorTitle.isVisible = true
                    }
                }
                R.styleable.ThreeChoiceSelector_tcs_text_first -> {
                    viewBinding.btnSelector1.text = typedArray.getString(id)
                }
                R.styleable.ThreeChoiceSelector_tcs_text_middle -> {
                    viewBinding.btnSelector2.text = typedArray.getString(id)
                }
                R.styleable.ThreeChoiceSelector_tcs_text_last -> {
                    viewBinding.btnSelector3.text = typedArray.getString(id)
                }
            }
        }
        viewBinding.btnSelector1.setOnClickListener {
            selectedPosition = Position.FIRST
            // The callback fires on every click, including a click on the already selected button.
            // Changing selectedPosition in code never calls it.
            callback?.invoke(Position.FIRST)
        }
        viewBinding.btnSelector2.setOnClickListener {
            selectedPosition = Position.MIDDLE
            callback?.invoke(Position.MIDDLE)
        }
        viewBinding.btnSelector3.setOnClickListener {
            selectedPosition = Position.LAST
            callback?.invoke(Position.LAST)
        }
        typedArray.recycle()
    }

    var selectedPosition: Position
        get() = when {
            viewBinding.btnSelector1.isChecked -> Position.FIRST
            viewBinding.btnSelector2.isChecked -> Position.MIDDLE
            viewBinding.btnSelector3.isChecked -> Position.LAST
            else -> Position.FIRST
        }
        set(value) {
            // Exactly one button ends up checked. For example, MIDDLE gives false, true and false
            // for buttons 1, 2 and 3.
            viewBinding.btnSelector1.isChecked = value == Position.FIRST
            viewBinding.btnSelector2.isChecked = value == Position.MIDDLE
            viewBinding.btnSelector3.isChecked = value == Position.LAST
        }

    fun setOnSelectedListener(callback: ((position: Position) -> Unit)) {
        this.callback = callback
    }

    enum class Position {
        FIRST,
        MIDDLE,
        LAST
    }
}
