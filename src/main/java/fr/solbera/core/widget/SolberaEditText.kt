/*
 * Extends the app-compat edit text with an error state that recolours the text and hint, puts a
 * warning icon in the right-hand compound drawable slot and shows the message in a snackbar when
 * that icon is tapped. The init block snapshots the default background and colours so that
 * clearing the error can restore them. The one-argument setError loads the icon and passes it to
 * the two-argument overload, which makes all the state changes. setEmptyError feeds that same path
 * from a text watcher so the error follows whether the field is empty, and setText switches
 * between an italic and a semibold typeface.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import fr.solbera.components.extension.changeCursorDrawable
import fr.solbera.components.extension.hideKeyboard
import fr.solbera.core.R as ResourceIds

@StabilityInferred(parameters = 0)
class SolberaEditText : AppCompatEditText {
    /**
     * Resolved on first use, when an error is first shown, and reused for both the text and the
     * hint colour.
     */
    @get:ColorInt
    private val errorTextColor: Int by lazy {
        ContextCompat.getColor(
            context,
            ResourceIds.color.editext_error_logo,
        )
    }

    /**
     * These snapshots are filled by the init block after the superclass constructor has applied
     * the XML attributes, and the no-error branch of setError writes them back.
     */
    private var standardBackground: Drawable? = null
    private var standardTextColor: ColorStateList? = null
    private var standardHintTextColor: ColorStateList? = null
    /**
     * This message is read by the error icon's touch listener at tap time, so a later setError
     * changes what a tap shows.
     */
    private var errorText: CharSequence? = null
    private var showCurrencySymbol = false
    /**
     * Ties the error to emptiness: while errorMessage is set, every change that leaves the text
     * empty shows it, and any non-empty text clears it through setError(null).
     */
    private val emptyErrorTextWatcher =
        object : TextWatcher {
            var errorMessage: CharSequence? = null

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                setError(if (s.isNullOrEmpty()) errorMessage else null)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                // no-op
            }
        }

    private val onTextChangeListener =
        object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
                s?.let {
                    if (it.isBlank()) {
                        return
                    }

                    removeTextChangedListener(this)

                    val value = it.toString().replace("€", "").trim()
                    val newText = if (value.isNotBlank()) "$value €" else null

                    setText(newText)
                    newText?.let {
                        setSelection(it.length - 2)
                    }
                    addTextChangedListener(this)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
                // no-op
            }

            override fun afterTextChanged(s: Editable?) {
                // no-op
            }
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

    init {
        standardBackground = background
        standardTextColor = textColors
        standardHintTextColor = hintTextColors
        changeCursorDrawable(ResourceIds.drawable.searchbar_cursor_dark)
    }

    override fun setError(error: CharSequence?) {
        // A null error skips loading the icon, and the two-argument overload restores the standard
        // look.
        if (error == null) {
            setError(null, null)
            return
        }

        // Bounds are set here because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws with whatever bounds the drawable already has.
        val drawable =
            ContextCompat.getDrawable(context, ResourceIds.drawable.ic_warning_12dp)?.apply {
                // setCompoundDrawables needs the bounds to be set
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        setError(error, drawable)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setError(
        error: CharSequence?,
        icon: Drawable?,
    ) {
        // Stored before the null check, so clearing the error also drops the text that a tap would
        // show.
        errorText = error

        if (error != null) {
            // Each slot prefers the absolute drawable and falls back to the relative one, so left,
            // top and bottom icons set either way are kept and only the right slot is replaced;
            // index 3 is the bottom in both arrays.
            val compoundDrawableLeft = compoundDrawables[0] ?: compoundDrawablesRelative[0]
            val compoundDrawableTop = compoundDrawables[1] ?: compoundDrawablesRelative[1]
            val compoundDrawableBottom = compoundDrawables[3] ?: compoundDrawablesRelative[3]
            setCompoundDrawables(
                compoundDrawableLeft,
                compoundDrawableTop,
                icon,
                compoundDrawableBottom,
            )

            // A tap on the error icon shows the error message
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP &&
                    event.x >= (width - totalPaddingEnd)
                ) {
                    // The hit zone is the end padding, which includes the compound drawable: with
                    // width 300 and totalPaddingEnd 40, an ACTION_UP at x ≥ 260 hides the keyboard
                    // and shows the snackbar.
                    context.hideKeyboard(this@SolberaEditText)
                    errorText?.let {
                        SolberaAlertSnackbar(
                            this@SolberaEditText,
                            it.toString(),
                        ).show()
                    }
                    // Returning true consumes this up event so the edit text's own touch handling
                    // does not see it, while every other event returns false and is handled
                    // normally.
                    return@setOnTouchListener true
                }
                false
            }

            // super.setError is never called with a message here, so the platform error popup
            // stays hidden and the colour, icon and snackbar take its place.
            setTextColor(errorTextColor)
            setHintTextColor(errorTextColor)
        } else {
            // Writing back the init snapshots also discards any text or hint colour set by calling
            // code after construction.
            background = standardBackground
            setTextColor(standardTextColor)
            setHintTextColor(standardHintTextColor)

            val compoundDrawableLeft = compoundDrawables[0] ?: compoundDrawablesRelative[0]
            val compoundDrawableTop = compoundDrawables[1] ?: compoundDrawablesRelative[1]
            val compoundDrawableBottom = compoundDrawables[3] ?: compoundDrawablesRelative[3]
            setCompoundDrawables(
                compoundDrawableLeft,
                compoundDrawableTop,
                null,
                compoundDrawableBottom,
            )

            // A view holds a single touch listener, so this also removes any listener set by
            // outside code.
            setOnTouchListener(null)
            // Clears the platform's own error state as well.
            super.setError(null, null)
        }
    }

    fun setEmptyError(errorMessage: CharSequence?) {
        // Stored on the watcher even when null, so later text changes always read the current
        // message.
        emptyErrorTextWatcher.errorMessage = errorMessage

        if (errorMessage == null) {
            // A null message detaches the watcher and clears whatever error is currently shown,
            // whoever set it.
            removeTextChangedListener(emptyErrorTextWatcher)
            setError(null)
            return
        }

        val isTextEmpty =
            if (showCurrencySymbol) {
                text.toString().replace("€", "").trim().isEmpty()
            } else {
                text.toString().isEmpty()
            }

        // The state is applied right away, so an already-empty field shows the error without
        // waiting for an edit.
        val message = if (isTextEmpty) errorMessage else null
        setError(message)
        // Removing before adding keeps a single registration, because TextView keeps watchers in a
        // list and would call a watcher added twice on each change.
        removeTextChangedListener(emptyErrorTextWatcher)
        addTextChangedListener(emptyErrorTextWatcher)
    }

    override fun setText(
        text: CharSequence?,
        type: BufferType?,
    ) {
        // Typing edits the Editable without calling setText, so the typeface changes only on
        // programmatic text: blank text with a non-blank hint gets italic, and anything else gets
        // semibold.
        super.setText(text, type)

        typeface =
            ResourcesCompat.getFont(
                context,
                if (text.isNullOrBlank() && !hint.isNullOrBlank()) {
                    ResourceIds.font.nunito_italic
                } else {
                    ResourceIds.font.nunito_semibold
                },
            )
    }

    /**
     * Use this method to show / hide the error icon inside the edit text's drawableEnd (right).
     * It uses the same error icon as [setError].
     */
    fun showErrorIcon(showIcon: Boolean) {
        // Unlike setError, this changes only the right-hand drawable, and the error text, colours
        // and touch listener stay as they are.
        val drawable =
            if (showIcon) {
                ContextCompat.getDrawable(
                    context,
                    ResourceIds.drawable.ic_warning_12dp,
                )?.apply {
                    // setCompoundDrawables needs the bounds to be set
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            } else {
                null
            }
        val compoundDrawableLeft = compoundDrawables[0] ?: compoundDrawablesRelative[0]
        val compoundDrawableTop = compoundDrawables[1] ?: compoundDrawablesRelative[1]
        val compoundDrawableBottom = compoundDrawables[3] ?: compoundDrawablesRelative[3]
        setCompoundDrawables(
            compoundDrawableLeft,
            compoundDrawableTop,
            drawable,
            compoundDrawableBottom,
        )
    }

    private fun setShowCurrencySymbol(showCurrencySymbol: Boolean) {
        this.showCurrencySymbol = showCurrencySymbol
        if (this.showCurrencySymbol) {
            addTextChangedListener(onTextChangeListener)
        } else {
            removeTextChangedListener(onTextChangeListener)
        }
    }
}
