/*
 * Provides an autocomplete field that handles its own error display. A non-null error sets a
 * trailing warning icon and error text colours, and tapping that icon hides the keyboard and shows
 * the message in an alert snackbar; the platform error popup is never used. The one-argument
 * setError supplies the default icon and calls the two-argument overload, which owns the shared
 * errorText and the touch listener. setEmptyError attaches a watcher that reruns this path on each
 * edit, so the error shows whenever the field is empty.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import fr.solbera.components.extension.changeCursorDrawable
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.R

class SolberaAutocompleteTextView : AppCompatAutoCompleteTextView {

    private var errorText: CharSequence? = null
    /**
     * Lazy, so the colour lookup through the context happens only on first use, when an error is
     * first shown.
     */
    private val errorTextColor: Int by lazy {
        ContextCompat.getColor(context, R.color.editext_error_logo)
    }

    /**
     * Property initialisers run after the superclass constructor has applied XML attributes, so
     * these hold the inflated background and colours that the clearing path restores.
     */
    private var standardBackground = background
    private var standardTextColor = textColors
    private var standardHintTextColor = hintTextColors

    constructor(context: Context) : super(context) {
        changeCursorDrawable(
            R.drawable.searchbar_cursor_dark
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        changeCursorDrawable(
            R.drawable.searchbar_cursor_dark
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        changeCursorDrawable(
            R.drawable.searchbar_cursor_dark
        )
    }

    override fun setError(error: CharSequence?) {
        when (error) {
            null -> setError(null, null)
            else -> {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to the intrinsic size here; a null drawable leaves the end slot empty.
                val errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_warning_12dp)
                errorDrawable?.setBounds(0, 0, errorDrawable.intrinsicWidth, errorDrawable.intrinsicHeight)
                setError(error, errorDrawable)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setError(error: CharSequence?, icon: Drawable?) {
        // Stored in a field so the touch listener reads the latest message at tap time, not the
        // one current when the listener was installed.
        this.errorText = error

        if (error != null) {
            setCompoundDrawables(null, null, icon, null)
            // Replaces any earlier touch listener; returning false for other events keeps normal
            // editing and dropdown handling.
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Index 2 is the end compound drawable. The hit test takes the rightmost
                    // icon-width strip of the view and ignores padding: with a width of 300 px and
                    // a 36 px icon, taps at x >= 264 count.
                    val trailingIcon: Drawable? = this.compoundDrawables[2]
                    if (trailingIcon != null && event.x >= width - trailingIcon.bounds.width()) {
                        context.hideKeyboard(this@SolberaAutocompleteTextView)
                        errorText?.let { SolberaAlertSnackbar(this@SolberaAutocompleteTextView, it.toString()).show() }
                        return@setOnTouchListener true
                    }
                }

                false
            }

            // The early return skips the restore steps below, so the background stays as it is
            // while an error is shown.
            setTextColor(errorTextColor)
            setHintTextColor(errorTextColor)
            return
        }

        setBackground(standardBackground)

        setTextColor(standardTextColor)
        setHintTextColor(standardHintTextColor)

        setCompoundDrawables(null, null, null, null)
        // Dropping the listener restores ordinary touch handling, and the super call clears any
        // error the base TextView holds.
        setOnTouchListener(null)
        super.setError(null, null)
    }

    override fun replaceText(text: CharSequence?) {
        // do not replace text on suggestion selection
    }

    /**
     * A single instance, so setEmptyError can remove and re-add the same object without stacking
     * duplicates.
     */
    private val emptyErrorTextWatcher = object : TextWatcher {

        var errorMessage: CharSequence? = null

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Assigning error goes through the one-argument override: empty text shows
            // errorMessage with the default icon, and any other text clears the error.
            error = if (s.isNullOrEmpty()) {
                errorMessage
            } else {
                null
            }
        }
    }

    /**
     * A null message detaches the watcher and clears the error. Otherwise the current text is
     * checked at once, because the watcher only reacts to later edits.
     */
    fun setEmptyError(errorMessage: CharSequence?) {
        emptyErrorTextWatcher.errorMessage = errorMessage

        // Check the current state of the field.
        if (errorMessage == null) {
            removeTextChangedListener(emptyErrorTextWatcher)
            error = null
        } else {
            error = if (text.isNullOrEmpty()) errorMessage else null

            // Cleanup the listener to prevent multiple instances on multiple calls.
            removeTextChangedListener(emptyErrorTextWatcher)
            addTextChangedListener(emptyErrorTextWatcher)
        }
    }

    /**
     * This method allows the view controller to display the error icon without
     *  triggering the error state.
     */
    fun showErrorIcon(showIcon: Boolean) {
        // Changes only the compound drawable; it neither installs nor removes the touch listener
        // and leaves colours and errorText unchanged.
        if (showIcon) {
            val errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_warning_12dp)
            errorDrawable?.setBounds(0, 0, errorDrawable.intrinsicWidth, errorDrawable.intrinsicHeight)
            setCompoundDrawables(null, null, errorDrawable, null)
        } else {
            setCompoundDrawables(null, null, null, null)
        }
    }

    private val onTextChangeListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Do nothing
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!s.isNullOrBlank()) {
                removeTextChangedListener(this)
                val formatted =
                    s.toString().replace(
                        "€",
                        ""
                    ).trim().let { if (it.isNotBlank()) "$it €" else null }
                setText(formatted)
                formatted?.let { setSelection(it.length - 2) }
                addTextChangedListener(this)
            }
        }
    }
}
