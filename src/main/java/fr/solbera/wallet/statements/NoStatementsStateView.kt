/*
 * Empty-state view for the statements list. It inflates its own layout into itself and exposes
 * that layout's button so callers can attach a click handler.
 */
package fr.solbera.wallet.statements

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

import fr.solbera.wallet.R

/**
 * The JvmOverloads constructors let the view be built both from XML and in code.
 */
class NoStatementsStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned during init, so it can be used as soon as the view is constructed.
     */
    lateinit var button: Button

    init {
        inflate()
    }

    private fun inflate() {
        val layout = inflate(context, R.layout.no_statements_state_view, this)
        button = layout.findViewById(R.id.btnValidate)
    }

    fun setButtonOnClickListener(listener: OnClickListener) {
        button.setOnClickListener(listener)
    }
}
