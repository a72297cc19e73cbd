/*
 * Builds a rounded white search bar with a back icon, a text field and a clear button. Every
 * constructor inflates the layout, sets the background and wires the clear button. Callers then
 * attach the back and text-change callbacks and may open the keyboard.
 */
package fr.solbera.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.databinding.ToolbarSearchViewBinding
import fr.solbera.components.extension.applyMarginEdgeToEdge

class ToolbarSearchView : LinearLayout {
    private val viewBinding by viewBinding<ToolbarSearchViewBinding>(CreateMethod.BIND)

    fun setText(value: Editable?) {
        viewBinding.etSearch.text = value
    }

    fun setText(value: String) {
        viewBinding.etSearch.setText(value)
    }

    fun getText() = viewBinding.etSearch.text

    private fun initUI() {
        inflate(context, R.layout.toolbar_search_view, this)

        setBackgroundResource(R.drawable.bg_white_radius_6dp)

        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        // Setting null text empties the field, which runs any text watchers, so the clear button
        // hides and the callback receives an empty string.
        viewBinding.ivClear.setOnClickListener {
            viewBinding.etSearch.setText(null)
        }

        applyMarginEdgeToEdge(true, false)
    }

    fun setBackListener(callback: (View) -> Unit) {
        viewBinding.ivLeftIcon.setOnClickListener {
            callback(it)
        }
    }

    fun setOnTextChangedListener(callback: (String) -> Unit) {
        viewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            // The font turns italic only on empty text, while the clear button also hides for
            // whitespace-only text. INVISIBLE keeps the button's space, so the field does not
            // shift.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.etSearch.typeface = if (s.toString().isEmpty()) {
                    resources.getFont(R.font.nunito_italic)
                } else {
                    resources.getFont(R.font.nunito)
                }

                viewBinding.ivClear.visibility = if (s.isNullOrBlank()) INVISIBLE else VISIBLE

                callback(s.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
    }

    fun showKeyboard() {
        // Focus comes first so the input method targets this field; SHOW_IMPLICIT makes a
        // non-explicit request, which the system may decline.
        viewBinding.etSearch.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(viewBinding.etSearch, InputMethodManager.SHOW_IMPLICIT)
    }

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initUI()
    }
}
