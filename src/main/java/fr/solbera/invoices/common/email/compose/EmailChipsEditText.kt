/*
 * Shows email addresses as chips in a wrapping flex layout, placed before a single text field that
 * the code treats as the last child. A trailing space, loss of focus or completeEmailAddress turns
 * the typed text into a chip, and pressing delete in an empty field removes the chip just before
 * the field. After each add or remove, the hint and the whole-widget background are updated, and
 * chips that fail isValidEmail are tinted with the error color. On save, only the chip texts go
 * into a Bundle, and on restore the chips are built again from them.
 */
package fr.solbera.invoices.common.email.compose

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import fr.solbera.core.utils.isValidEmail
import fr.solbera.core.utils.parcelable
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.databinding.WidgetEmailChipsEdittextBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class EmailChipsEditText : FlexboxLayout {

    companion object {
        private const val KEY_EMAIL_ADDRESSES = "key_email_addresses"
        private const val KEY_SUPER_STATE = "key_super_state"
    }

    /**
     * Binds to the views that initUI inflates into this layout, so it must not be read before
     * initUI has run.
     */
    private val viewBinding by viewBinding(
        WidgetEmailChipsEdittextBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )
    /**
     * The hint appears in the field only while there are no chips, and the setter applies a new
     * value at once.
     */
    var hint = " "
        set(value) {
            field = value
            updateHintVisibility()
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
        defStyleAttr
    ) {
        initUI()
    }

    /**
     * Kotlin runs these initializers before any secondary constructor body, so both fonts exist
     * before initUI installs the watcher that uses them. The !! makes construction throw if a font
     * can't be loaded.
     */
    private val semiboldTypeface = ResourcesCompat.getFont(context, AppResources.font.nunito_semibold)!!
    private val italicTypeface = ResourcesCompat.getFont(context, AppResources.font.nunito_italic)!!

    /**
     * The chip is inflated without being attached, and its color is fixed at creation from
     * isValidEmail. Its close icon removes that same chip and then updates the hint and
     * background, as removeLastChip does.
     */
    private fun createChip(chipText: String): Chip {
        val chip = LayoutInflater.from(context).inflate(AppResources.layout.view_chip, this, false) as Chip
        val colorRes = if (chipText.isValidEmail()) AppResources.color.grey_n_1 else AppResources.color.error
        chip.text = chipText
        chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
        chip.setOnCloseIconClickListener {
            this.removeView(it)
            updateHintVisibility()
            updateBackground()
        }

        return chip
    }

    private fun initUI() {
        inflate(context, AppResources.layout.widget_email_chips_edittext, this)

        flexWrap = FlexWrap.WRAP
        setShowDivider(SHOW_DIVIDER_MIDDLE)
        setDividerDrawable(ContextCompat.getDrawable(context, AppResources.drawable.chips_divider))

        // Backspace on an empty field deletes the chip before it. Returning false still lets the
        // field handle the key itself.
        viewBinding.etEmailAddress.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                if (viewBinding.etEmailAddress.text.isEmpty()) {
                    removeLastChip()
                }
            }
            return@setOnKeyListener false
        }

        val watcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            // The watcher detaches itself before calling setText, so its own edits don't fire
            // onTextChanged again, and it reattaches at the end.
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                viewBinding.etEmailAddress.removeTextChangedListener(this)
                // A trailing space turns the typed text into a chip
                if (charSequence != null && charSequence.isNotBlank() && charSequence.last() == ' ') {
                    addEmailAddress(charSequence.toString().trim())
                    viewBinding.etEmailAddress.setText("")
                } else if (charSequence != null && charSequence.isBlank()) {
                    viewBinding.etEmailAddress.setText("")
                }

                viewBinding.etEmailAddress.typeface = if (charSequence?.isBlank() == false) semiboldTypeface else italicTypeface

                viewBinding.etEmailAddress.addTextChangedListener(this)
            }
        }

        viewBinding.etEmailAddress.addTextChangedListener(watcher)
        // Leftover text becomes a chip when the field loses focus. addEmailAddress clears the
        // field afterwards.
        viewBinding.etEmailAddress.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && !viewBinding.etEmailAddress.text.isBlank()) {
                addEmailAddress(viewBinding.etEmailAddress.text.toString().trim())
            }
        }
    }

    /**
     * More than one child means at least one chip exists. Index childCount - 2 is the chip just
     * before the field; with 3 children, that is index 1.
     */
    private fun removeLastChip() {
        if (this.childCount > 1) {
            removeViewAt(this.childCount - 2)
            updateHintVisibility()
            updateBackground()
        }
    }

    /**
     * One invalid chip is enough to switch the whole widget to the error background.
     */
    private fun updateBackground() {
        val backgroundId = if (this.children.any { it is Chip && !it.text.toString().isValidEmail() }) {
            AppResources.drawable.bg_email_chips_error
        } else {
            AppResources.drawable.bg_email_chips
        }
        setBackgroundResource(backgroundId)
    }

    /**
     * A childCount of 1 means only the field is left.
     */
    private fun updateHintVisibility() {
        viewBinding.etEmailAddress.hint = if (this.childCount == 1) hint else ""
    }

    /**
     * The chip is inserted at childCount - 1, so it lands just before the field. There is no
     * duplicate check, so the same address can be added twice.
     */
    fun addEmailAddress(chipText: String) {
        this.addView(this.createChip(chipText), this.childCount - 1)
        updateHintVisibility()
        updateBackground()
        viewBinding.etEmailAddress.setText("")
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The addresses are passed to addEmailAddress before the parent state is restored. A state
        // that is not a Bundle goes straight to the parent unchanged.
        if (state is Bundle) {
            // The chips are views added at run time, so they are built again from the saved
            // addresses.
            state.getStringArrayList(KEY_EMAIL_ADDRESSES)?.forEach { addEmailAddress(it) }

            super.onRestoreInstanceState(state.parcelable<Parcelable>(KEY_SUPER_STATE))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState())
        bundle.putStringArrayList(KEY_EMAIL_ADDRESSES, ArrayList(getEmailAddresses()))
        return bundle
    }

    /**
     * Transforms the remaining text into an email chip
     */
    fun completeEmailAddress() {
        val remainingText = viewBinding.etEmailAddress.text.toString().trim()
        if (remainingText.isNotBlank()) {
            addEmailAddress(remainingText)
        }
    }

    /**
     * Returns the chip texts in on-screen order, invalid ones included. Text still in the field is
     * left out unless completeEmailAddress runs first.
     */
    fun getEmailAddresses(): List<String> {
        return this.children
            .filter { it is Chip }
            .map { it as Chip }
            .map { it.text.toString() }
            .toList()
    }
}
