package fr.solbera.components

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.databinding.TwoChoiceSelectorBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The TwoChoiceSelector View is used to give the ability to the user to make a choice between two exclusive options
 * It consists of two buttons embedded in a parent View with the ability to add an optional title at the top
 */
class TwoChoiceSelector : LinearLayout {

    private val viewBinding: TwoChoiceSelectorBinding by viewBinding(
        TwoChoiceSelectorBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    private var callback: ((position: Position) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // Only construction with an AttributeSet is supported, so this constructor always throws.
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    /**
     * Initialize the UI with the passed attributes
     */
    private fun initUI(attrs: AttributeSet?) {

        @SuppressLint("ResourceType")
        inflate(context, R.layout.two_choice_selector, this)

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        // Retrieve the view attributes
        val array = context.obtainStyledAttributes(attrs, R.styleable.TwoChoiceSelector)
        // Only attributes actually set are visited, so unset ones keep the layout defaults.
        repeat(array.indexCount) { index ->
            val attr = array.getIndex(index)
            when (attr) {
                R.styleable.TwoChoiceSelector_twcs_title -> {
                    viewBinding.tvSelectorTitle.text = array.getString(attr)
                    // The title stays hidden until a title text or icon is given.
                    viewBinding.tvSelectorTitle.isVisible = true
                }
                R.styleable.TwoChoiceSelector_twcs_title_icon -> {
                    // The drawable is set to the view only with its bounds set to its intrinsic size
                    val drawableId: Int = array.getResourceId(attr, -1)
                    // -1 marks a missing resource, so only a real id loads a drawable.
                    if (drawableId >= 0) {
                        val drawable = ContextCompat.getDrawable(context, drawableId)?.also {
                            // setCompoundDrawables draws with the bounds as they are, so without
                            // them the icon would have no size.
                            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                        }
                        viewBinding.tvSelectorTitle.setCompoundDrawables(drawable, null, null, null)
                        viewBinding.tvSelectorTitle.isVisible = true
                    }
                }
                R.styleable.TwoChoiceSelector_twcs_text_first -> viewBinding.btnSelector1.text = array.getString(attr)
                R.styleable.TwoChoiceSelector_twcs_text_last -> viewBinding.btnSelector2.text = array.getString(attr)
            }
        }

        // When the buttons are clicked, propagate the position to the callback
        viewBinding.btnSelector1.setOnClickListener {
            val position = Position.FIRST
            // The checked state is updated before the callback, so a listener reading
            // selectedPosition sees the new value.
            selectedPosition = position
            callback?.invoke(position)
        }
        viewBinding.btnSelector2.setOnClickListener {
            val position = Position.LAST
            selectedPosition = position
            callback?.invoke(position)
        }

        // The array must not be read after recycling, so this stays after the loop.
        array.recycle()
    }

    /**
     * Gets or sets the position selected
     */
    var selectedPosition: Position
        get() = when {
            // If neither button is checked, FIRST is reported.
            viewBinding.btnSelector1.isChecked -> Position.FIRST
            viewBinding.btnSelector2.isChecked -> Position.LAST
            else -> Position.FIRST // Default value
        }
        set(value) {
            // Both buttons are set so exactly one is checked; this never calls the callback.
            viewBinding.btnSelector1.isChecked = value == Position.FIRST
            viewBinding.btnSelector2.isChecked = value == Position.LAST
        }

    /**
     * Sets the callback used when the position is changed
     */
    fun setOnSelectedListener(callback: (position: Position) -> Unit) {
        // Only one callback is kept; a new one replaces the previous.
        this.callback = callback
    }


    enum class Position { FIRST, LAST }
}
