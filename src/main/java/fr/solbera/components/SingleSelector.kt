/*
 * Custom row that shows a title, an optional subtitle, a value text and an optional switch. It is
 * set up from XML attributes in initUI and later through public setters. setTextValue and
 * setDateValues both write tvValue, so the last call decides what it shows, and textValue reads
 * that back. Date bounds from attributes are kept in dateMinValue and dateMaxValue, and each
 * private setter rebuilds the label from both stored bounds.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import fr.solbera.components.databinding.SingleSelectorBinding
import fr.solbera.components.extension.setCheckedWithoutListening
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

class SingleSelector : ConstraintLayout {

    private val viewBinding by viewBinding(
        SingleSelectorBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * A new formatter is built on every access, so no SimpleDateFormat instance is shared between
     * calls.
     */
    private val dateFormatWithSlashes: SimpleDateFormat
        get() = SimpleDateFormat("dd/MM/yy", Locale.getDefault())
    /**
     * The bounds are kept so that setting one bound can redraw the label with the other.
     * setDateValues itself does not update them.
     */
    private var dateMaxValue: Date? = null
    private var dateMinValue: Date? = null

    var switchListener: ((buttonView: CompoundButton, isChecked: Boolean) -> Unit)? = null
        set(value) {
            field = value
            // The listener goes straight onto the switch, and null removes it.
            viewBinding.swSwitch.setOnCheckedChangeListener(value)
        }

    var switchValue: Boolean? = null
        set(value) {
            field = value
            // Null hides the switch and leaves it unchecked, while true or false shows it. When a
            // listener exists, the value is passed to setCheckedWithoutListening together with
            // that listener.
            viewBinding.swSwitch.isVisible = value != null
            if (switchListener != null) {
                viewBinding.swSwitch.setCheckedWithoutListening(value ?: false, switchListener!!)
            } else {
                viewBinding.swSwitch.isChecked = value ?: false
            }
        }

    val textValue: String
        get() = viewBinding.tvValue.text.toString()

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    private fun initUI(attrs: AttributeSet?) {
        // The layout is inflated into this view before any viewBinding access, because the binding
        // binds existing children rather than creating them.
        inflate(context, R.layout.single_selector, this)


        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleSelector)
        for (i in 0 until typedArray.indexCount) {
            when (val id = typedArray.getIndex(i)) {
                R.styleable.SingleSelector_ss_title -> {
                    val value = typedArray.getText(id)
                    viewBinding.tvTitle.text = value
                }

                R.styleable.SingleSelector_ss_title_icon -> {
                    // -1 marks a missing resource. Bounds are set by hand because
                    // setCompoundDrawables draws with the drawable's own bounds, which start
                    // empty.
                    val drawableRes = typedArray.getResourceId(id, -1)
                    val drawable =
                        if (drawableRes != -1) ContextCompat.getDrawable(context, drawableRes) else null
                    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    viewBinding.tvTitle.setCompoundDrawables(drawable, null, null, null)
                }

                // This attribute and the date attributes all write tvValue, so whichever one the
                // loop handles later wins.
                R.styleable.SingleSelector_ss_text_value -> {
                    val value = typedArray.getText(id)?.toString()
                    setTextValue(value)
                }

                R.styleable.SingleSelector_ss_date_min_value -> {
                    // The text must match dd/MM/yy, for example 05/03/24. Otherwise parse throws
                    // ParseException while the view is being built.
                    setDateMinValue(typedArray.getText(id)?.let { dateString ->
                        dateFormatWithSlashes.parse(dateString.toString())
                    })
                }

                R.styleable.SingleSelector_ss_date_max_value -> {
                    setDateMaxValue(typedArray.getText(id)?.let { dateString ->
                        dateFormatWithSlashes.parse(dateString.toString())
                    })
                }

                R.styleable.SingleSelector_ss_switch_value -> {
                    switchValue = typedArray.getBoolean(id, false)
                }

                R.styleable.SingleSelector_ss_subtitle -> {
                    val subtitle = typedArray.getText(id)
                    // The subtitle is shown only when this attribute is present.
                    viewBinding.tvSubtitle.isVisible = true
                    viewBinding.tvSubtitle.text = subtitle
                }
            }
        }
        // recycle releases the TypedArray, so it must come after the last read.
        typedArray.recycle()
    }

    private fun setDateMaxValue(dateMaxValue: Date?) {
        this.dateMaxValue = dateMaxValue
        setDateValues(dateMinValue, dateMaxValue)
    }

    private fun setDateMinValue(dateMinValue: Date?) {
        this.dateMinValue = dateMinValue
        setDateValues(dateMinValue, dateMaxValue)
    }

    /**
     * For example, a min of 01/02/24 with a max of 15/02/24 uses the range string with both dates,
     * and a single date uses the single-date string. Both null hide tvValue and clear its text.
     */
    fun setDateValues(minDate: Date? = null, maxDate: Date? = null) {
        viewBinding.tvValue.isVisible = (minDate != null || maxDate != null)
        viewBinding.tvValue.text = when {
            minDate != null && maxDate != null -> {
                context.getString(
                    R.string.single_selector_date_range,
                    dateFormatWithSlashes.format(minDate),
                    dateFormatWithSlashes.format(maxDate)
                )
            }

            minDate != null -> {
                context.getString(
                    R.string.single_selector_date_single,
                    this.dateFormatWithSlashes.format(minDate)
                )
            }

            maxDate != null -> {
                context.getString(
                    R.string.single_selector_date_single,
                    this.dateFormatWithSlashes.format(maxDate)
                )
            }

            else -> {
                null
            }
        }
    }

    /**
     * Null hides the value, but an empty string keeps it visible and blank.
     */
    fun setTextValue(value: String?) {
        viewBinding.tvValue.isVisible = value != null
        viewBinding.tvValue.text = value
    }
}
