/*
 * A vertical, centered LinearLayout that inflates a fixed layout into itself and fills in its
 * title, illustration, message and action button from custom XML attributes. The binding is bound
 * to children already inside this view, so every use of it happens after the inflate in initUI.
 * After construction, callers can change the title from a string resource and attach a click
 * handler to the button.
 */
package fr.solbera.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import fr.solbera.core.R
import fr.solbera.core.databinding.ViewEmptyStateBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class EmptyStateView : LinearLayout {
    /**
     * CreateMethod.BIND looks up existing children instead of inflating, so it depends on the
     * inflate call in initUI.
     */
    private val viewBinding: ViewEmptyStateBinding by viewBinding(ViewEmptyStateBinding::class.java, CreateMethod.BIND, false, emptyVbCallback())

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
        orientation = VERTICAL
        gravity = Gravity.CENTER

        // Passing this as the root attaches the inflated children directly to this view.
        inflate(context, R.layout.view_empty_state, this)

        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView)
        // Only attributes actually present are visited, so anything not set keeps the value from
        // the inflated layout.
        for (i in 0 until a.indexCount) {
            val attr = a.getIndex(i)

            when (attr) {
                R.styleable.EmptyStateView_esv_title -> viewBinding.tvTitle.text = a.getString(attr)
                R.styleable.EmptyStateView_esv_illustration -> {
                    // -1 marks a missing reference, so the image is only replaced when a resource
                    // resolved.
                    val resId = a.getResourceId(attr, -1)
                    if (resId >= 0) {
                        viewBinding.ivIllustration.setImageResource(resId)
                    }
                }
                R.styleable.EmptyStateView_esv_message -> viewBinding.tvMessage.text = a.getString(attr)
                R.styleable.EmptyStateView_esv_hasButton -> {
                    // GONE removes the button from the layout entirely, and with the attribute
                    // absent the button keeps the layout's own visibility.
                    if (a.getBoolean(attr, false)) viewBinding.btnAction.visibility = View.VISIBLE
                    else viewBinding.btnAction.visibility = View.GONE
                }
                R.styleable.EmptyStateView_esv_buttonText -> viewBinding.btnAction.text = a.getString(attr)
            }
        }

        // Returns the typed array to the system pool, so it must come after the last read.
        a.recycle()
    }

    fun setButtonOnClickListener(listener: View.OnClickListener) {
        viewBinding.btnAction.setOnClickListener(listener)
    }

    fun setTitle(@StringRes titleResId: Int) {
        // Overrides any title set from XML.
        viewBinding.tvTitle.text = context.getString(titleResId)
    }
}
