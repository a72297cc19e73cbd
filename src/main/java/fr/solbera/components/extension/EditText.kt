package fr.solbera.components.extension

import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import java.math.BigDecimal

/**
 * Set a TextWatcher built from the given callbacks safely without adding multiples
 */
fun EditText.setTextWatcher(
    afterTextChanged: ((Editable) -> Unit)? = null,
    beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null
): TextWatcher {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            afterTextChanged?.invoke(s)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            beforeTextChanged?.invoke(s, start, count, after)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged?.invoke(s, start, before, count)
        }
    }
    // Replaces the watcher previously stored in the tag.
    setTextWatcher(watcher)
    return watcher
}

/**
 * Set a TextWatcher safely without adding multiples
 */
fun EditText.setTextWatcher(textWatcher: TextWatcher) {
    (this.getTag() as TextWatcher?)?.let(this::removeTextChangedListener)
    addTextChangedListener(textWatcher)
    // The tag holds the active watcher, so it must contain only a TextWatcher or null.
    setTag(textWatcher)
}

/**
 * Get the correct BigDecimal from an EditText
 * to allow conversion for values with a comma or a dot
 */
fun EditText.toBigDecimal(): BigDecimal? {
    // Empty text gives null without a parse attempt.
    return if (this.text.toString().isNotEmpty()) {
        this.text.toString().toBigDecimal()
    } else {
        null
    }
}

/**
 * Get the correct BigDecimal from a CharSequence
 * to allow conversion for values with a comma or a dot
 */
fun CharSequence.toBigDecimal(): BigDecimal? {
    // E.g. "1 234,50 €" becomes "1234.50"; "1.234,50" becomes "1.234.50" and parses to null.
    val value = this.replace("[^0-9.,-]".toRegex(), "").replace(",", ".")
    return try {
        // Invalid text such as "" or "-" gives null.
        value.toBigDecimalOrNull()
    } catch (exception: Exception) {
        null
    }
}

fun Editable.toBigDecimal(): BigDecimal? {
    return this.toString().toBigDecimal()
}

/**
 * Allow setting a listener more simply with a callback only on changed text
 */
fun EditText.addOnTextChangedListener(func: (value: String) -> Unit) {
    val watcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Called with the full text on every change; this watcher is not tagged, so
            // removeTextWatcher leaves it attached.
            func.invoke(s.toString())
        }
    }
    this.addTextChangedListener(watcher)
}

/**
 * Change the cursor drawable of the EditText with the given resource
 */
@SuppressLint("DiscouragedPrivateApi")
fun EditText.changeCursorDrawable(@DrawableRes cursorDrawableRes: Int) {
    try {
        // API 29 adds a public setter; older versions set the private field by reflection, and any
        // failure is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.setTextCursorDrawable(cursorDrawableRes)
        } else {
            val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            f.isAccessible = true
            f.set(this, cursorDrawableRes)
        }
    } catch (exception: Exception) {
        // Nothing to do, the cursor drawable could not be changed
    }
}

/**
 * Remove the existing TextWatcher
 */
fun EditText.removeTextWatcher() {
    (this.getTag() as TextWatcher?)?.let(this::removeTextChangedListener)
    // Clearing the tag stops a later setTextWatcher from removing it again.
    this.setTag(null)
}

/**
 * Set text without the existing TextWatcher
 */
fun EditText.setTextWithoutTextWatcher(text: String?) {
    val textWatcher = this.getTag() as TextWatcher?
    textWatcher?.let(this::removeTextChangedListener)
    // The watcher is detached so setText fires no callbacks, then attached again.
    this.setText(text)
    textWatcher?.let(this::addTextChangedListener)
}
