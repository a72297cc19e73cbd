/*
 * Wraps TextView callbacks in optional lambdas so callers supply only the events they need, and
 * reads the current layout to detect truncation.
 */
package fr.solbera.components.extension

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Returns the registered watcher so the caller can later pass it to removeTextChangedListener. A
 * null lambda makes its callback a no-op.
 */
fun TextView.addTextChangedListener(afterTextChanged: ((Editable) -> Unit)? = null,
                                    beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
                                    onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null): TextWatcher {
    val textWatcher = object : TextWatcher {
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

    addTextChangedListener(textWatcher)
    return textWatcher
}

/**
 * Looks only at the last line. The layout is null until the view has been laid out, so the result
 * stays false before then.
 */
fun TextView.isEllipsized(): Boolean = layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0

fun TextView.setOnEditorActionListener(onDone: (() -> Unit)? = null,
                                       onNext: (() -> Unit)? = null,
                                       onSearch: (() -> Unit)? = null,
                                       onEnter: ((KeyEvent) -> Unit)? = null) {
    // Returning true consumes the action. Each branch returns true only when its lambda was
    // supplied, so other cases fall back to default handling.
    this.setOnEditorActionListener { _, actionId, event ->
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                onDone?.invoke()
                onDone != null
            }
            EditorInfo.IME_ACTION_NEXT -> {
                onNext?.invoke()
                onNext != null
            }
            EditorInfo.IME_ACTION_SEARCH -> {
                onSearch?.invoke()
                onSearch != null
            }
            EditorInfo.IME_ACTION_UNSPECIFIED -> {
                // Runs unless the event is a key release (ACTION_UP), so a press and release pair
                // triggers the callback once.
                if (event?.action != KeyEvent.ACTION_UP) onEnter?.invoke(event)
                onEnter != null
            }
            else -> false
        }
    }
}
