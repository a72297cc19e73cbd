/*
 * Lets the user build a list of text chips by typing into an input field and pressing the
 * keyboard's Done action, with an optional title, a hint and an error message. Each chip is a Chip
 * child of flChips, and the chips property is read back from those children on every access rather
 * than kept in a separate list. Adding or removing a chip, editing the text, a focus change, the
 * enabled flag and the error state all lead into the refresh methods, which recompute the title
 * and hint visibility, the border drawable, colours and font. The callbacks onChipAdded,
 * onChipRemoved and onChipTyped report these changes to the owner. Child view state is saved into
 * the widget's own SavedState instead of the shared container.
 */
package fr.solbera.core.widget

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.android.material.chip.Chip
import fr.solbera.components.extension.addTextChangedListener
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.SolberaChipsAreaBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import kotlinx.parcelize.Parcelize

/**
 * The attrs come from XML inflation and are read once in init; the layout is inflated into this
 * view itself.
 */
class SolberaChipsArea(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    // region Properties

    private val viewBinding: SolberaChipsAreaBinding by viewBinding(
        SolberaChipsAreaBinding::class.java,
        if (isInEditMode) CreateMethod.INFLATE else CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    var title: String? = null
        set(value) {
            field = value
            viewBinding.tvTitle.text = value
            // The title only shows once at least one chip exists, so with no chips the hint alone
            // labels the field.
            viewBinding.tvTitle.isVisible = !value.isNullOrEmpty() && chips.isNotEmpty()
        }

    var text: String?
        get() = viewBinding.etChips.text?.toString()
        set(value) {
            viewBinding.etChips.setText(value)
            // This also fires on internal writes: addChip sets text to null, so onChipTyped(null)
            // runs before onChipAdded.
            onChipTyped?.invoke(value)
        }

    var hint: String? = null
        set(value) {
            field = value
            viewBinding.etChips.hint = value
            refreshHintVisibility()
        }

    var error: String? = null
        set(value) {
            field = value
            // isInvisible hides the error view but keeps its layout space, so setting or clearing
            // an error does not shift the views around it.
            viewBinding.tvError.isInvisible = value == null
            viewBinding.tvError.text = field
            refreshInputBorder()
            refreshTextColors()
        }

    /**
     * Chips whose text is in this list are painted red by refreshTextColors; setting the list
     * restyles the existing chips at once.
     */
    var chipsInError: List<String> = emptyList()
        set(value) {
            field = value
            refreshTextColors()
        }

    /**
     * The order follows the child order in flChips, which is the order chips were added, since
     * addChip inserts each new chip just before the last child.
     */
    val chips: List<String>
        get() = viewBinding.flChips.children
            .toList()
            .filterIsInstance<Chip>()
            .map { it.text.toString() }
            .toList()

    var onChipAdded: ((String) -> Unit)? = null
    var onChipRemoved: ((String) -> Unit)? = null
    var onChipTyped: ((String?) -> Unit)? = null

    // endregion

    init {
        // In edit mode the binding inflates the layout itself (CreateMethod.INFLATE); at runtime
        // the layout is inflated here and the binding then binds to it.
        if (isInEditMode.not()) {
            inflate(context, ResourceIds.layout.solbera_chips_area, this)
        }
        context.obtainStyledAttributes(attrs, ResourceIds.styleable.SolberaChipsArea)
            .apply {
                // Only attributes actually set in XML are visited, and each goes through its
                // property setter, so the text and hint views are updated right away; onChipTyped
                // is still null at this point.
                for (i in 0 until indexCount) {
                    val attr = getIndex(i)
                    when {
                        attr == ResourceIds.styleable.SolberaChipsArea_title -> title = getString(attr)
                        attr == ResourceIds.styleable.SolberaChipsArea_text -> text = getString(attr)
                        attr == ResourceIds.styleable.SolberaChipsArea_hint -> hint = getString(attr)
                        attr == ResourceIds.styleable.SolberaChipsArea_error -> error = getString(attr)
                    }
                }
            }.recycle()
        // Font, colours and border depend on whether the field is empty, so they are recomputed on
        // every text change.
        viewBinding.etChips.addTextChangedListener({
            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
        })
        // setOnFocusChangeListener below replaces this listener but repeats the same three
        // refreshes before calling the caller's listener.
        viewBinding.etChips.setOnFocusChangeListener { _, _ ->
            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
        }
        viewBinding.etChips.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    // Trimming drops spaces and control characters, and takeIf keeps only text of
                    // two or more characters; for example " a " gives "a" and adds no chip, while
                    // " ab " adds the chip "ab".
                    text.toString().trim { it <= ' ' }
                        .takeIf { it.length > 1 }
                        ?.let(::addChip)
                    // Returning true for Done consumes the action even when no chip was added.
                    true
                }
                else -> false
            }
        }
        // Backspace on an empty field deletes the last chip, so chips can be erased from the
        // keyboard like characters.
        viewBinding.etChips.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DEL &&
                text.isNullOrEmpty()
            ) {
                if (viewBinding.flChips.childCount - 1 > 0) {
                    removeLastChip()
                }
            }
            // Returning false lets the EditText still handle the key itself.
            return@setOnKeyListener false
        }
        viewBinding.flChips.setOnClickListener { showKeyboard() }
    }

    // region Save state

    override fun onSaveInstanceState(): Parcelable {
        // Child states are packed into this view's own SavedState so they travel with it rather
        // than through the shared container.
        return SavedState(super.onSaveInstanceState())
            .apply { childrenStates = saveChildViewStates() }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // A state of another type is passed up unchanged, since it holds no child data.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        val childrenStates = state.childrenStates

        if (childrenStates != null) {
            restoreChildViewStates(childrenStates)
        }
    }

    /**
     * The self-only variants keep the children from writing or reading their own entries in the
     * shared container keyed by view id; their state travels inside SavedState instead.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    private fun saveChildViewStates(): SparseArray<Parcelable> {
        return SparseArray<Parcelable>()
            .apply {
                // Every direct child writes into this private SparseArray, so ids only need to be
                // unique within this widget.
                children.forEach { child -> child.saveHierarchyState(this) }
            }
    }

    private fun restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
        children.forEach { child -> child.restoreHierarchyState(childViewStates) }
    }

    @Parcelize
    class SavedState(
        private val parentState: Parcelable?,
        var childrenStates: SparseArray<Parcelable>? = null
    ) : BaseSavedState(parentState)

    // endregion

    // region refresh views

    private fun refreshInputBorder() {
        /**
         * Cases are tried in order: error first, then any chip, then empty text. For example, with
         * no error, no chips and text "ab", the filled background is used.
         */
        val background = when {
            error != null -> ResourceIds.drawable.bg_solbera_text_input_error
            chips.isNotEmpty() -> ResourceIds.drawable.bg_solbera_text_input_filled
            text.isNullOrEmpty() -> ResourceIds.drawable.bg_solbera_text_input_empty
            else -> ResourceIds.drawable.bg_solbera_text_input_filled
        }
        viewBinding.llChipsWrapper.setBackgroundResource(background)
    }

    private fun refreshTextColors() {
        // The title turns red on error and is dimmed when the input is disabled.
        val titleColorRes = when {
            error != null -> ResourceIds.color.light_red
            viewBinding.etChips.isEnabled -> ResourceIds.color.grey_n_3
            else -> ResourceIds.color.grey_n_3_alpha_50
        }
        viewBinding.tvTitle.setTextColor(
            ContextCompat.getColor(
                context,
                titleColorRes
            )
        )

        val textColorRes = when {
            error != null -> ResourceIds.color.light_red
            !text.isNullOrEmpty() -> ResourceIds.color.grey_n_1
            !text.isNullOrEmpty() -> ResourceIds.color.grey_n_3_alpha_50
            else -> ResourceIds.color.grey_n_3
        }
        // Hint and typed text share one colour, chosen from the error state and whether text is
        // present.
        viewBinding.etChips.setHintTextColor(
            ContextCompat.getColor(
                context,
                textColorRes
            )
        )
        viewBinding.etChips.setTextColor(
            ContextCompat.getColor(
                context,
                textColorRes
            )
        )
        // Each chip is restyled on every refresh, so a chip that leaves chipsInError goes back to
        // the grey style.
        viewBinding.flChips.children
            .toList()
            .filterIsInstance<Chip>()
            .forEach { chip ->
                if (chipsInError.contains(chip.text)) {
                    chip.chipStrokeColor = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.light_red
                    )
                    chip.chipBackgroundColor = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.light_red
                    )
                    chip.closeIconTint = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.white
                    )
                } else {
                    chip.chipStrokeColor = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.grey_n_1
                    )
                    chip.chipBackgroundColor = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.grey_n_1
                    )
                    chip.closeIconTint = ContextCompat.getColorStateList(
                        context,
                        ResourceIds.color.grey_n_3
                    )
                }
            }
    }

    /**
     * Typed text uses the regular font; the empty field, where the hint shows, uses italic.
     */
    private fun refreshInputTextFont() {
        viewBinding.etChips.typeface =
            if (!text.isNullOrEmpty()) {
                ResourcesCompat.getFont(context, ResourceIds.font.nunito)
            } else {
                ResourcesCompat.getFont(context, ResourceIds.font.nunito_italic)
            }
    }

    private fun refreshHintVisibility() {
        viewBinding.tvTitle.isVisible = !title.isNullOrEmpty() && chips.isNotEmpty()
        // The hint is cleared as soon as there is typed text or a chip, and the stored hint comes
        // back when both are gone.
        viewBinding.etChips.hint =
            if (!text.isNullOrEmpty() || chips.isNotEmpty()) "" else hint
    }

    // endregion

    // region public utils

    fun toggleEnable(isEnabled: Boolean) {
        viewBinding.llChipsWrapper.isEnabled = isEnabled
        viewBinding.etChips.isEnabled = isEnabled
        // Chips are disabled too, and the close-icon handler in addChip checks isEnabled, so chips
        // cannot be removed while disabled.
        viewBinding.flChips.children.forEach { it.isEnabled = isEnabled }
        refreshInputTextFont()
        refreshTextColors()
        refreshInputBorder()
    }

    fun addChip(chipText: String) {
        // Passing this as parent with attachToRoot false gives the chip layout params without
        // attaching it here; it is added to flChips afterwards.
        val chip = LayoutInflater.from(context).inflate(
            ResourceIds.layout.view_solbera_chip,
            this,
            false
        ) as Chip
        chip.typeface = ResourcesCompat.getFont(chip.context, ResourceIds.font.nunito_bold)
        chip.text = chipText
        // The closure keeps chipText, so onChipRemoved gets the text the chip was created with.
        chip.setOnCloseIconClickListener {
            if (it.isEnabled) {
                viewBinding.flChips.removeView(chip)
                refreshHintVisibility()
                onChipRemoved?.invoke(chipText)
            }
        }
        // Inserting at childCount - 1 keeps the last child of flChips last. For example, with two
        // chips and that last child, childCount is 3, and the new chip goes to index 2.
        viewBinding.flChips.addView(chip, viewBinding.flChips.childCount - 1)
        refreshHintVisibility()
        text = null
        onChipAdded?.invoke(chipText)
    }

    fun addOnTextChangedListener(textWatcher: TextWatcher) {
        viewBinding.etChips.addTextChangedListener(textWatcher)
    }

    /**
     * This replaces the listener set in init, so afterwards Done calls onDone instead of turning
     * the typed text into a chip, and returns false when onDone is null.
     */
    fun setOnEditorActionListener(onDone: (() -> Unit)? = null) {
        viewBinding.etChips.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && onDone != null) {
                onDone.invoke()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    fun removeAllChips() {
        var notFound = false
        while (notFound.not()) {
            // Stops once a full pass over the children finds no chip left
            notFound = true
            // After each removal the scan breaks and restarts from index 0, because removeView
            // shifts the later children down and a plain forward loop would skip one.
            for (index in 0 until viewBinding.flChips.childCount) {
                val childAt = viewBinding.flChips.getChildAt(index)
                if (childAt is Chip) {
                    // onChipRemoved is called for each chip before that chip is removed from
                    // flChips.
                    onChipRemoved?.invoke(childAt.text.toString())
                    viewBinding.flChips.removeView(childAt)
                    notFound = false
                    break
                }
            }
        }
        refreshHintVisibility()
    }

    fun setSelection(selection: Int) {
        viewBinding.etChips.setSelection(selection)
    }

    fun setTextWatcher(
        beforeTextChanged: ((text: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
        onTextChanged: ((text: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
        afterTextChanged: ((editable: Editable?) -> Unit)? = null
    ) {
        viewBinding.etChips.setTextWatcher(
            afterTextChanged = afterTextChanged,
            beforeTextChanged = beforeTextChanged,
            onTextChanged = onTextChanged
        )
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        // The internal refreshes run before the caller's listener, so the caller sees the updated
        // styling.
        viewBinding.etChips.setOnFocusChangeListener { view, hasFocus ->
            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
            onFocusChangeListener.onFocusChange(view, hasFocus)
        }
    }

    // endregion

    // region private utils

    private fun removeLastChip() {
        // The last child of flChips is never removed; the chip just before it, at childCount - 2,
        // is. For example, with childCount 3 the child at index 1 goes.
        if (viewBinding.flChips.childCount > 1) {
            val child = viewBinding.flChips.getChildAt(viewBinding.flChips.childCount - 2) as Chip
            val chipText = child.text.toString()
            viewBinding.flChips.removeViewAt(viewBinding.flChips.childCount - 2)
            refreshHintVisibility()
            onChipRemoved?.invoke(chipText)
        }
    }

    private fun showKeyboard() {
        // Focus is requested first so the soft keyboard attaches to etChips.
        viewBinding.etChips.requestFocus()
        context.showKeyboard(viewBinding.etChips)
    }

    // endregion
}
