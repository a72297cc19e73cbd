/*
 * A wrapping flex layout that holds chips followed by one edit field, which always stays the last
 * child. Chips are inserted just before the field, removals take the child right before it, and
 * the field's hint shows only when no chip is left. Callbacks report chips added, removed and
 * typed text. Watchers added through addTextChangedListener turn blank input into empty text and
 * switch the field between an italic and a bold font. Every index calculation assumes initUI has
 * already inflated the field as the last child.
 */
package fr.solbera.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import fr.solbera.components.R as ResourceIds
import fr.solbera.components.databinding.ChipsEdittextBinding
import fr.solbera.components.extension.showKeyboard

class ChipsEditText : FlexboxLayout {
    internal val viewBinding: ChipsEdittextBinding by viewBinding()

    var onChipAdded: ((String) -> Unit)? = null
    var onChipRemoved: ((String) -> Unit)? = null
    var onChipTyped: ((String?) -> Unit)? = null
    /**
     * Kept so showHint can restore the hint after clearing it while chips are present.
     */
    private var hint = ""

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    /**
     * Inflated with attachToRoot false so the caller chooses the index. The close-icon handler
     * removes this chip, refreshes the hint and reports the chip's original text.
     */
    private fun createChip(chipText: String, chipIcon: Int?): Chip {
        return (LayoutInflater.from(context).inflate(ResourceIds.layout.view_chip_tag, this, false) as Chip).apply {
            setText(chipText)
            isChipIconVisible = chipIcon != null
            chipIcon?.let { setChipIconResource(it) }

            setOnCloseIconClickListener {
                removeView(this)
                showHint()

                onChipRemoved?.invoke(chipText)
            }
        }
    }

    /**
     * Skips the edit field and returns chip texts in display order.
     */
    fun getChips(): List<String> = children
        .filter { it is Chip }
        .map {
            (it as Chip).text.toString()
        }
        .toList()

    private fun initUI() {
        inflate(context, ResourceIds.layout.chips_edittext, this)
        // At construction the view has no parent yet, so rootView is this layout itself.
        rootView.setBackgroundResource(ResourceIds.drawable.bg_white_radius_6dp)

        // Wrapping lets chips flow onto new lines, and the middle divider spaces adjacent
        // children.
        flexWrap = FlexWrap.WRAP
        setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE)
        setDividerDrawable(ContextCompat.getDrawable(context, ResourceIds.drawable.chips_divider))

        // Backspace in an empty field removes the last chip
        viewBinding.etChips.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.action == KeyEvent.ACTION_DOWN && viewBinding.etChips.text.isEmpty()) {
                    removeLastChip()
                }
            }
            // Returning false lets the key still reach the field, so ordinary deletion keeps
            // working when text is present.
            return@setOnKeyListener false
        }
    }

    private fun removeLastChip() {
        // More than one child means at least one chip exists, and the last chip sits at
        // childCount-2, just before the field.
        if (childCount > 1) {
            val chipText = (getChildAt(childCount - 2) as Chip).text
            removeViewAt(childCount - 2)

            showHint()

            onChipRemoved?.invoke(chipText.toString())
        }
    }

    private fun showHint() {
        // A single child means only the field remains, so the stored hint is shown again;
        // otherwise it is blanked.
        viewBinding.etChips.hint = if (childCount == 1) hint else ""
    }

    fun addChip(chipText: String, chipIcon: Int? = ResourceIds.drawable.ic_chip_tag) {
        // Inserting at childCount-1 places the chip before the field; for example, with two chips
        // and the field (3 children), the new chip goes to index 2 and the field moves to 3.
        addView(createChip(chipText, chipIcon), childCount - 1)
        showHint()
        // With a watcher installed, clearing the text passes through it as blank text, so
        // onChipTyped also receives an empty string.
        viewBinding.etChips.setText("")
        onChipAdded?.invoke(chipText)
    }

    /**
     * The watcher is returned so the caller can remove it later, and each omitted phase defaults
     * to a no-op.
     */
    fun addTextChangedListener(
        beforeTextChanged: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (s: Editable?) -> Unit = {}
    ): TextWatcher {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Detached while the text is updated so that setText does not re-enter this watcher
                viewBinding.etChips.removeTextChangedListener(this)
                // Whitespace-only text such as "  " is replaced through this class's setText,
                // which also reports an empty string. Other text, null included, is reported as
                // typed, and a null is turned into the string "null".
                if (s != null && s.isBlank()) {
                    setText("")
                } else {
                    onChipTyped?.invoke(s.toString())
                }
                // Italic is used while the field is empty, so the hint shows, and bold once real
                // text is present.
                this@ChipsEditText.viewBinding.etChips.typeface =
                    ResourcesCompat.getFont(
                        context,
                        if (s == null || s.isBlank()) ResourceIds.font.nunito_italic else ResourceIds.font.nunito_bold
                    )
                onTextChanged(s, start, before, count)
                viewBinding.etChips.addTextChangedListener(this)
            }

        }
        viewBinding.etChips.addTextChangedListener(textWatcher)
        return textWatcher
    }

    fun getText(): Editable = viewBinding.etChips.text

    /**
     * Neither onChipRemoved nor showHint is called here; the loop just stops when only the field
     * is left.
     */
    fun removeAllChips() {
        while (childCount > 1) {
            removeViewAt(childCount - 2)
        }
    }

    fun setEditTextIsVisible(isVisible: Boolean) {
        viewBinding.etChips.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setHint(hint: String) {
        this.hint = hint
        // showHint then blanks the field's hint again if any chip is present.
        viewBinding.etChips.hint = hint
        showHint()
    }

    fun setOnEditorActionListener(
        onDone: (() -> Unit)? = null,
        onNext: (() -> Unit)? = null,
        onSearch: (() -> Unit)? = null,
        onEnter: ((event: KeyEvent) -> Unit)? = null
    ) {
        // Each action is consumed only when its handler was given, and otherwise false passes it
        // on to default handling. For IME_ACTION_UNSPECIFIED with a key event, onEnter runs on
        // every action except ACTION_UP, yet both down and up are consumed.
        viewBinding.etChips.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    if (onDone != null) {
                        onDone()
                        return@setOnEditorActionListener true
                    }
                }
                EditorInfo.IME_ACTION_NEXT -> {
                    if (onNext != null) {
                        onNext()
                        return@setOnEditorActionListener true
                    }
                }
                EditorInfo.IME_ACTION_SEARCH -> {
                    if (onSearch != null) {
                        onSearch()
                        return@setOnEditorActionListener true
                    }
                }
                EditorInfo.IME_ACTION_UNSPECIFIED -> {
                    if (onEnter != null && event != null) {
                        if (event.action != KeyEvent.ACTION_UP) onEnter(event)
                        return@setOnEditorActionListener true
                    }
                }
            }
            return@setOnEditorActionListener false
        }
    }

    fun setSelection(selection: Int) {
        viewBinding.etChips.setSelection(selection)
    }

    fun setText(text: String?) {
        viewBinding.etChips.setText(text)
        // The raw value, null included, is passed on.
        onChipTyped?.invoke(text)
    }


    fun showKeyboard() {
        // Focus is taken first so the keyboard attaches to this field.
        viewBinding.etChips.requestFocus()
        context.showKeyboard(viewBinding.etChips)
    }
}
