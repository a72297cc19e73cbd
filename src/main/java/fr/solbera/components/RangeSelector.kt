/*
 * Shows a titled pair of text fields holding a lower and an upper number, each with an optional
 * currency label beside it. Construction inflates the layout and reads the XML attributes, then
 * pushes them through the rangeMin, rangeMax and currency properties. Those properties read and
 * write the fields directly rather than keeping separate state. Callers observe edits by
 * registering listeners that parse each change into a BigDecimal or null.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.databinding.RangeSelectorBinding
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import java.math.BigDecimal
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class RangeSelector : LinearLayout {

    // Binding resolved against this view group once its layout is inflated
    private val viewBinding: RangeSelectorBinding by viewBinding(RangeSelectorBinding::class.java, CreateMethod.BIND, false, emptyVbCallback())

    constructor(context: Context) : super(context) {
        // Only XML inflation is accepted; building this view from code without an AttributeSet
        // throws at once.
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    @Suppress("unused")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr
    ) {
        initUI(attrs)
    }

    private fun initUI(attrs: AttributeSet?) {
        // Inflation must come before any viewBinding access, since the binding is made from the
        // children this call adds.
        inflate(context, R.layout.range_selector, this)
        layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        // Without attributes the fields stay empty and no title or currency is set.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                    it, R.styleable.RangeSelector, 0, 0
            )

            val title = typedArray.getText(
                    R.styleable.RangeSelector_rs_title
            )
            val titleIconDrawable = typedArray.getResourceId(
                    R.styleable.RangeSelector_rs_title_icon, -1
            )
            val rangeMin = typedArray.getText(
                    R.styleable.RangeSelector_rs_range_min
            )
            val rangeMax = typedArray.getText(
                    R.styleable.RangeSelector_rs_range_max
            )
            val currencyCode = typedArray.getText(R.styleable.RangeSelector_rs_currency)

            viewBinding.tvTitle.setText(title)
            // The -1 default marks a missing icon attribute. Bounds are set to the intrinsic size
            // because setCompoundDrawables draws nothing for a drawable without bounds, and a null
            // icon clears the left slot.
            val titleIcon = if (titleIconDrawable != -1) {
                ContextCompat.getDrawable(
                        context, titleIconDrawable
                )?.also { drawable ->
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
            } else null
            viewBinding.tvTitle.setCompoundDrawables(titleIcon, null, null, null)

            // Text that does not parse as a number, such as "abc", becomes null here.
            this.rangeMin = rangeMin?.toString()?.toBigDecimalOrNull()
            this.rangeMax = rangeMax?.toString()?.toBigDecimalOrNull()
            currency = currencyCode?.toString()

            typedArray.recycle()
        }
    }

    /**
     * The listener fires on each edit with the parsed value: "12.50" gives 12.50, while blank or
     * non-numeric text gives null.
     */
    fun setOnRangeMinChangedListener(listener: (rangeMin: BigDecimal?) -> Unit) {
        viewBinding.etRangeMin.setTextWatcher { text, _, _, _ ->
            val value = if (!text.isBlank()) text.toString().toBigDecimalOrNull() else null
            listener.invoke(value)
        }
    }

    /**
     * Uses the same parsing as the minimum listener, applied to the upper field.
     */
    fun setOnRangeMaxChangedListener(listener: (rangeMax: BigDecimal?) -> Unit) {
        viewBinding.etRangeMax.setTextWatcher { text, _, _, _ ->
            val value = if (!text.isBlank()) text.toString().toBigDecimalOrNull() else null
            listener.invoke(value)
        }
    }

    /**
     * Reads the field's current text on each access, so a value typed by the user is returned
     * without any listener, and unparsable text reads as null.
     */
    var rangeMin: BigDecimal?
        get() = viewBinding.etRangeMin.text.toString().toBigDecimalOrNull()
        set(rangeMin) {
            viewBinding.etRangeMin.setTextWithoutTextWatcher(rangeMin?.toString())
        }

    var rangeMax: BigDecimal?
        get() = viewBinding.etRangeMax.text.toString().toBigDecimalOrNull()
        set(rangeMax) {
            viewBinding.etRangeMax.setTextWithoutTextWatcher(rangeMax?.toString())
        }

    /**
     * The same code labels both fields, and a null or blank code hides both labels. The getter
     * returns the label text as a String and is never null.
     */
    var currency: String?
        get() = viewBinding.tvRangeMinCurrency.text.toString()
        set(currencyCode) {
            viewBinding.tvRangeMinCurrency.text = currencyCode
            viewBinding.tvRangeMinCurrency.isVisible = !currencyCode.isNullOrBlank()
            viewBinding.tvRangeMaxCurrency.text = currencyCode
            viewBinding.tvRangeMaxCurrency.isVisible = !currencyCode.isNullOrBlank()
        }
}
