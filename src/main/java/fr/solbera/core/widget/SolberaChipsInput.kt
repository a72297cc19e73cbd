/*
 * Builds a text field that turns typed entries into removable chips inside a horizontally
 * scrolling chip group, with SIMPLE, SEARCH and DATE kinds read from XML attributes. Pressing Done
 * turns the trimmed text into a chip. Delete on empty text removes the last chip, and the end icon
 * either opens a date picker or clears everything. The error, chipsInError, text, chip list, focus
 * and enabled state are shared inputs to the refresh methods, which recompute font, colours,
 * border, icons and paddings. Text, focus and enable changes each rerun those refresh methods.
 * Child view states are saved into SavedState instead of by the framework's per-id dispatch.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.google.android.material.chip.Chip
import com.squareup.moshi.JsonClass
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import fr.solbera.components.extension.addTextChangedListener
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.showKeyboard
import fr.solbera.core.R as ResourceIds
import fr.solbera.core.databinding.SolberaChipsInputBinding
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.toCalendar
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import timber.log.Timber
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The constructor can throw IllegalAccessException when the chipsInputKind attribute is not 0, 1
 * or 2, because ChipsInputKind.fromParams rejects it.
 */
class SolberaChipsInput @Throws(IllegalAccessException::class) constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * In edit mode the binding inflates its own layout; otherwise it binds to views that init has
     * already inflated into this layout, so init must inflate before the first access.
     */
    private val viewBinding: SolberaChipsInputBinding by viewBinding(
        SolberaChipsInputBinding::class.java,
        if (isInEditMode) CreateMethod.INFLATE else CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    /**
     * Rebuilt from the chip group's children on every read, keeping only Chip views in their
     * display order, so calls inside loops cost a full scan each time.
     */
    val chips: List<String>
        get() = viewBinding.chipGroup.children.filter { it is Chip }.map { (it as Chip).text.toString() }.toList()

    var text: String?
        get() = viewBinding.etChips.text?.toString()
        set(value) {
            viewBinding.etChips.setText(value)
            // The callback fires on every assignment, including the null that addChip assigns
            // after each chip, so listeners see null once per added chip.
            onChipTyped?.invoke(value)
        }

    /** Setters & Getters */
    var error: String? = null
        set(error) {
            field = error
            // isInvisible keeps the error line's space reserved, so the layout height does not
            // jump when an error appears or clears.
            viewBinding.tvError.isInvisible = error == null
            viewBinding.tvError.text = error
            refreshInputBorder()
            refreshTextColors()
            refreshCompoundDrawables()
        }

    var chipsInError: List<String> = emptyList()
        set(chipsInError) {
            field = chipsInError
            // Only colours depend on this list, so no border or icon refresh is needed here.
            refreshTextColors()
        }

    val inputKind: ChipsInputKind
    /**
     * Null accepts any value on the Done path, while a list restricts Done to case-insensitive
     * matches; addChip and the date picker do not consult it.
     */
    var authorizedChipValues: List<String>? = null
    var onChipAdded: ((chip: String) -> Unit)? = null
    var onChipRemoved: ((chip: String) -> Unit)? = null
    var onChipTyped: ((chip: String?) -> Unit)? = null
    /**
     * isPickerHeader and maxChipsCount are read once in init and cannot change afterwards.
     */
    val isPickerHeader: Boolean
    val maxChipsCount: Int

    var title: String? = null
        set(title) {
            field = title
            viewBinding.tvTitle.text = title
            // An empty string hides the title exactly like null does.
            viewBinding.tvTitle.isVisible = title != null && title.isNotEmpty()
        }

    var hint: String? = null
        set(value) {
            field = value
            viewBinding.etChips.hint = value
            // The field keeps the caller's hint, while the edit text's hint may be blanked, so
            // refreshHintVisibiliy can restore the field later.
            refreshHintVisibiliy()
        }

    init {
        if (!isInEditMode) {
            inflate(context, ResourceIds.layout.solbera_chips_input, this)
        }

        val attributes = context.obtainStyledAttributes(attrs, ResourceIds.styleable.SolberaChipsInput)
        val attributesCount = attributes.indexCount

        // A missing attribute defaults to 0, which maps to SIMPLE.
        inputKind = ChipsInputKind.fromParams(
            attributes.getInt(ResourceIds.styleable.SolberaChipsInput_chipsInputKind, 0)
        )

        isPickerHeader = attributes.getBoolean(ResourceIds.styleable.SolberaChipsInput_isPickerHeader, false)
        // A missing maxChipsCount defaults to Int.MAX_VALUE, which in practice leaves the chip
        // count unlimited.
        maxChipsCount = attributes.getInt(ResourceIds.styleable.SolberaChipsInput_maxChipsCount, Int.MAX_VALUE)

        // The loop visits only attributes actually present in XML, and each assignment goes
        // through its property setter, so their refresh side effects run here as well.
        for (i in 0 until attributesCount) {
            val attr = attributes.getIndex(i)
            when (attr) {
                ResourceIds.styleable.SolberaChipsInput_title -> title = attributes.getString(attr)
                ResourceIds.styleable.SolberaChipsInput_text -> text = attributes.getString(attr)
                ResourceIds.styleable.SolberaChipsInput_hint -> hint = attributes.getString(attr)
                ResourceIds.styleable.SolberaChipsInput_error -> error = attributes.getString(attr)
            }
        }

        // Recycled after the last read, because the TypedArray must not be used afterwards.
        attributes.recycle()

        if (isPickerHeader) {
            viewBinding.root.setBackgroundResource(ResourceIds.drawable.bg_rounded_white_top_12dp)
            viewBinding.svChips.setBackgroundResource(ResourceIds.color.white)
            viewBinding.tvError.isVisible = false
        }


        // A DATE kind asks the keyboard for date input; every other kind gets plain text.
        viewBinding.etChips.inputType = if (inputKind == ChipsInputKind.DATE)
            InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        else
            InputType.TYPE_CLASS_TEXT

        viewBinding.etChips.addTextChangedListener({ text ->
            Timber.d("Scroll from text listener : $text")
            // Runs on each edit so the caret stays in view after wide chips, then recomputes every
            // visual that depends on the text.
            scrollToEnd()

            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
            refreshCompoundDrawables()
        })

        // The public setOnFocusChangeListener replaces this listener with one that runs the same
        // refreshes.
        viewBinding.etChips.onFocusChangeListener = OnFocusChangeListener { _, _ ->
            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
            refreshCompoundDrawables()
        }

        viewBinding.etChips.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Trimming drops characters up to the space code at both ends, so " a " becomes
                // "a".
                val chip = text.toString().trim { it <= ' ' }

                val isChipAuthorized = authorizedChipValues
                    ?.any { it.lowercase(Locale.ROOT) == chip.lowercase(Locale.ROOT) }
                    ?: true

                // An entry needs at least two characters, so "a" is ignored, and any non-matching
                // value is dropped silently while the text stays in place.
                if (chip.length > 1 && isChipAuthorized) {
                    addChip(chip)
                }

                // Done is reported as handled even when no chip was added. Calling the public
                // setOnEditorActionListener replaces this whole handler, so chip creation on Done
                // stops.
                return@setOnEditorActionListener true
            }

            false
        }

        viewBinding.etChips.setOnKeyListener { _, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // The chip group must hold more than one child, that is childCount − 1 > 0, before
                // removeLastChip runs.
                if (text.isNullOrEmpty() && viewBinding.chipGroup.childCount - 1 > 0) {
                    removeLastChip()
                }
            }

            // Returning false lets the delete key still reach the edit text.
            false
        }

        viewBinding.svChips.setOnScrollChangeListener { _, _, _, _, _ ->
            viewBinding.ivEndShadow.isVisible = viewBinding.svChips.canScrollHorizontally(1)
        }

        // Tapping anywhere in the scroll content focuses the field; the check uses the scroll
        // view's own enabled flag, which toggleEnable does not change.
        viewBinding.svChips.getChildAt(0).setOnClickListener {
            if (viewBinding.svChips.isEnabled) {
                showKeyboard()
            }
        }

        viewBinding.chipGroup.setOnHierarchyChangeListener(object : OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View, child: View) {
                // Left padding depends on whether any chip exists, so it is recomputed on every
                // add and remove.
                refreshScrollViewPaddings()
            }

            override fun onChildViewAdded(parent: View, child: View) {
                refreshScrollViewPaddings()
            }
        })

        viewBinding.ivEndIcon.setOnClickListener {
            // Outside DATE, clearing needs focus and at least one chip. These are the same
            // conditions under which refreshCompoundDrawables shows the clear icon.
            if (it.isEnabled && inputKind == ChipsInputKind.DATE) openDatePicker()
            else if (it.isEnabled && chips.isNotEmpty() && viewBinding.etChips.isFocused) {
                // Clearing the text first fires onChipTyped(null); removeAllChips then fires
                // onChipRemoved once per chip.
                text = null
                viewBinding.ivEndShadow.isVisible = false
                removeAllChips()
                refreshCompoundDrawables()
            }
        }

        // Applies the visual state once for the attribute values, covering attributes that set no
        // property.
        refreshInputTextFont()
        refreshTextColors()
        refreshInputBorder()
        refreshCompoundDrawables()
    }

    /**
     * Assumes the chip group's last child is a Chip. Listeners receive its text only after it has
     * left the group, and the hierarchy listener then refreshes paddings.
     */
    private fun removeLastChip() {
        if (chips.isNotEmpty()) {
            val lastChip = viewBinding.chipGroup.getChildAt(viewBinding.chipGroup.childCount - 1) as Chip
            val chipTextToRemove = lastChip.text.toString()
            viewBinding.chipGroup.removeView(lastChip)
            onChipRemoved?.invoke(chipTextToRemove)

            refreshHintVisibiliy()
        }
    }

    private fun scrollToEnd() {
        // Posting waits for the next layout pass, so the width already includes a newly added
        // chip.
        viewBinding.svChips.post {
            // The scroll delta is content width plus right padding minus viewport width; for
            // example, 500 + 40 − 300 gives 240 pixels, which reaches the end from the start.
            viewBinding.svChips.smoothScrollBy(
                viewBinding.svChips.getChildAt(0).width + viewBinding.svChips.paddingRight - viewBinding.svChips.width, 0
            )
        }
    }

    private fun openDatePicker() {
        // The dialog opens on today's date.
        val now: Calendar = Date().toCalendar()
        // The picker and Calendar both use zero-based months, so monthOfYear is passed straight
        // through; the time of day stays at the current time.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _: DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            val date = Calendar.getInstance().apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
            }

            // The chip goes through addChip, so maxChipsCount applies, but authorizedChipValues
            // does not.
            addChip(Formats.dateFormatWithSlashes.format(date.time))
        }

        val datePickerDialog = DatePickerDialog.newInstance(
            dateSetListener,
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.accentColor = ContextCompat.getColor(context, ResourceIds.color.app_color)
        // findFragment throws IllegalStateException when this view is not hosted inside a
        // fragment.
        datePickerDialog.show(findFragment<Fragment>().parentFragmentManager, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun refreshCompoundDrawables() {
        // The search icon shows only for SEARCH with no chips and no text.
        viewBinding.ivStartSearchIcon.isVisible = inputKind == ChipsInputKind.SEARCH && chips.isEmpty() && text.isNullOrEmpty()

        // The first matching case wins. For DATE, the calendar icon replaces the warning and clear
        // icons, turning red on error.
        val endDrawable = when {
            inputKind == ChipsInputKind.DATE && error != null -> ResourceIds.drawable.ic_calendar_light_red_24dp
            inputKind == ChipsInputKind.DATE -> ResourceIds.drawable.ic_calendar_grey_n_1_24dp
            error != null && !viewBinding.etChips.isFocused -> ResourceIds.drawable.ic_warning_24dp_light_red
            chips.isNotEmpty() && viewBinding.etChips.isFocused -> ResourceIds.drawable.ic_filters_clear_white
            else -> null
        }

        // With no match the icon keeps whatever image it already had.
        endDrawable?.let { viewBinding.ivEndIcon.setImageDrawable(ContextCompat.getDrawable(context, it)) }

        // Paddings reserve the end icon wrapper's width, so they are refreshed after the icon may
        // change.
        refreshScrollViewPaddings()
    }

    private fun refreshInputBorder() {
        val background = when {
            // A picker header stays white even while in error.
            isPickerHeader -> ResourceIds.color.white
            error != null -> ResourceIds.drawable.bg_solbera_text_input_error
            // An empty or null text with no chips gives the empty background; any chip or any text
            // gives the filled one.
            chips.isEmpty() -> when (text?.isNotEmpty()) {
                true -> ResourceIds.drawable.bg_solbera_text_input_filled
                else -> ResourceIds.drawable.bg_solbera_text_input_empty
            }
            else -> ResourceIds.drawable.bg_solbera_text_input_filled
        }

        viewBinding.svChips.setBackgroundResource(background)
    }

    private fun refreshInputTextFont() {
        val font = when (text.isNullOrEmpty()) {
            // The italic face applies while the field is empty, that is while the hint shows.
            true -> ResourcesCompat.getFont(context, ResourceIds.font.nunito_italic)
            false -> ResourcesCompat.getFont(context, ResourceIds.font.nunito)
        }

        viewBinding.etChips.typeface = font
    }

    private fun refreshTextColors() {
        val hintColor = when {
            // The title turns red on any error, even when focused, while the input text below only
            // turns red when unfocused.
            error != null -> ResourceIds.color.light_red
            viewBinding.etChips.isEnabled -> ResourceIds.color.grey_n_3
            else -> ResourceIds.color.grey_n_3_alpha_50
        }

        viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, hintColor))

        // One colour serves both hint and text. Red applies on error when unfocused, dark when
        // text exists, grey when the field is empty and enabled, and faded when it is disabled.
        val textColor = when {
            error != null && !viewBinding.etChips.isFocused -> ResourceIds.color.light_red
            !text.isNullOrEmpty() -> ResourceIds.color.grey_n_1
            viewBinding.etChips.isEnabled -> when {
                text.isNullOrEmpty() -> ResourceIds.color.grey_n_3
                else -> ResourceIds.color.grey_n_3_alpha_50
            }
            else -> ResourceIds.color.grey_n_3_alpha_50
        }

        viewBinding.etChips.setHintTextColor(ContextCompat.getColor(context, textColor))
        viewBinding.etChips.setTextColor(ContextCompat.getColor(context, textColor))

        viewBinding.chipGroup.children.toList().filterIsInstance<Chip>().forEach { chip ->
            if (chipsInError.contains(chip.text)) {
                chip.chipStrokeColor = ContextCompat.getColorStateList(context, ResourceIds.color.light_red)
                chip.chipBackgroundColor = ContextCompat.getColorStateList(context, ResourceIds.color.light_red)
                chip.closeIconTint = ContextCompat.getColorStateList(context, ResourceIds.color.white)
            } else {
                chip.chipStrokeColor = ContextCompat.getColorStateList(context, ResourceIds.color.grey_n_1)
                chip.chipBackgroundColor = ContextCompat.getColorStateList(context, ResourceIds.color.grey_n_1)
                chip.closeIconTint = ContextCompat.getColorStateList(context, ResourceIds.color.grey_n_3)
            }
        }
    }

    private fun refreshHintVisibiliy() {
        // Writes the edit text's hint directly, not through the property, so the stored hint
        // survives and returns once text and chips are both empty.
        viewBinding.etChips.hint = when {
            !text.isNullOrEmpty() || chips.isNotEmpty() -> ""
            else -> hint
        }
    }

    private fun refreshScrollViewPaddings() {
        // The 8px left padding appears only without chips, because addChip gives the first chip
        // its own 8px left margin. The right padding reserves 4px plus the end icon wrapper's
        // width, which is 0 before the first layout.
        viewBinding.svChips.setPadding(
            if (chips.isEmpty()) 8.px else 0,
            8.px,
            4.px + viewBinding.rlEndIconWrapper.width,
            8.px
        )
    }

    private fun showKeyboard() {
        Timber.d("showkeyboard")
        // Focus is requested before the keyboard opens, so the keyboard attaches to this edit
        // text.
        viewBinding.etChips.requestFocus()
        context.showKeyboard(viewBinding.etChips)
    }

    fun addChip(chipText: String) {
        // Once the limit is reached the call returns without adding anything or notifying anyone.
        if (chips.size < maxChipsCount) {
            // Inflating with this as parent but not attaching supplies layout params; the view is
            // then added to the chip group.
            val chip = (LayoutInflater.from(context).inflate(ResourceIds.layout.view_solbera_chip, this, false) as Chip).apply {
                typeface = ResourcesCompat.getFont(context, ResourceIds.font.nunito_bold)
                text = chipText

                setOnCloseIconClickListener {
                    // toggleEnable disables chips, so close clicks do nothing while the field is
                    // disabled.
                    if (it.isEnabled) {
                        viewBinding.chipGroup.removeView(this)
                        refreshHintVisibiliy()
                        onChipRemoved?.invoke(chipText)
                    }
                }
            }

            viewBinding.chipGroup.addView(chip)

            // If it's the first chip -> add some margin
            if (viewBinding.chipGroup.children.toList().filterIsInstance<Chip>().size == 1) {
                (chip.layoutParams as MarginLayoutParams).setMargins(
                    8.px,
                    (chip.layoutParams as? MarginLayoutParams)?.topMargin ?: 0,
                    (chip.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                    (chip.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0
                )
                // Reassigning the same params object makes the view lay out again with the new
                // margin.
                chip.layoutParams = chip.layoutParams as MarginLayoutParams
            }

            // Clearing the input fires onChipTyped(null) and the text watcher's refreshes before
            // onChipAdded, so listeners already see the new chip in chips.
            text = null
            refreshHintVisibiliy()

            onChipAdded?.invoke(chipText)
        }
    }

    fun addOnTextChangedListener(textWatcher: TextWatcher) {
        // Adds the watcher alongside the internal one instead of replacing it.
        viewBinding.etChips.addTextChangedListener(textWatcher)
    }

    /**
     * Replaces the internal Done handler. With a null onDone, Done is not consumed and no chip is
     * created.
     */
    fun setOnEditorActionListener(onDone: (() -> Unit)? = null) {
        viewBinding.etChips.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE && onDone != null) {
                onDone.invoke()
                return@setOnEditorActionListener true
            }

            false
        }
    }

    override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
        // Installed on the edit text instead of this container, replacing the internal focus
        // listener. The refreshes run before the caller's callback, so it observes updated
        // visuals.
        viewBinding.etChips.setOnFocusChangeListener { v, hasFocus ->
            refreshInputTextFont()
            refreshTextColors()
            refreshInputBorder()
            refreshCompoundDrawables()
            onFocusChangeListener.onFocusChange(v, hasFocus)
        }
    }

    fun setTextWatcher(
        beforeTextChanged: ((text: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
        onTextChanged: ((text: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
        afterTextChanged: ((Editable?) -> Unit)? = null
    ) {
        viewBinding.etChips.setTextWatcher(afterTextChanged, beforeTextChanged, onTextChanged)
    }

    fun setSelection(selection: Int) {
        viewBinding.etChips.setSelection(selection)
    }

    fun toggleEnable(isEnabled: Boolean) {
        // Only the edit text, the chip group's children and the end icon change state; this view's
        // own enabled flag stays as it was.
        viewBinding.etChips.isEnabled = isEnabled
        viewBinding.chipGroup.children.forEach { it.isEnabled = isEnabled }
        viewBinding.rlEndIconWrapper.setBackgroundColor(
            when (isEnabled) {
                true -> ContextCompat.getColor(context, ResourceIds.color.white)
                else -> ContextCompat.getColor(context, ResourceIds.color.transparent)
            }
        )
        viewBinding.ivEndIcon.isEnabled = isEnabled

        refreshInputTextFont()
        refreshTextColors()
        refreshInputBorder()
        refreshCompoundDrawables()
    }

    /** Only this view's own state is dispatched; children states are kept in [SavedState]. */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not frozen by their ids, so several instances of this view in one hierarchy
        // cannot overwrite each other's child states.
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    /**
     * Holds the superclass state plus a private id-to-state map for this view's children.
     */
    @Parcelize
    class SavedState(
        private val parentState: Parcelable?,
        var childrenStates: SparseArray<Parcelable>? = null
    ) : BaseSavedState(parentState)

    override fun onSaveInstanceState(): Parcelable? {
        val savedState = SavedState(super.onSaveInstanceState())
        /**
         * Every child's subtree is saved into a fresh map kept inside this view's own state.
         */
        savedState.childrenStates = saveChildViewStates()

        return savedState
    }

    /**
     * A state of any other type is passed unchanged to the superclass.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            state.childrenStates?.let { restoreChildViewStates(it) }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private fun restoreChildViewStates(childViewStates: SparseArray<Parcelable>) {
        // Restoring existing views does not recreate chips that were added at runtime; it only
        // reapplies state to views that are present.
        children.forEach { it.restoreHierarchyState(childViewStates) }
    }

    private fun saveChildViewStates(): SparseArray<Parcelable> {
        return SparseArray<Parcelable>().apply {
            children.forEach { it.saveHierarchyState(this) }
        }
    }

    fun removeAllChips() {
        // The chip texts are captured before the views are removed, so each removed text can still
        // be reported afterwards. removeAllViews also drops any non-Chip children of the group.
        chips.let { chips ->
            viewBinding.chipGroup.removeAllViews()
            chips.forEach { onChipRemoved?.invoke(it) }
            refreshHintVisibiliy()
        }
    }

    /**
     * Moshi adapter generation is disabled for this enum, and Parcelize lets a kind travel inside
     * a Parcelable.
     */
    @JsonClass(generateAdapter = false)
    @Parcelize
    enum class ChipsInputKind : Parcelable {
        SIMPLE, SEARCH, DATE;

        companion object {
            @Throws(IllegalAccessException::class)
            fun fromParams(params: Int) = when (params) {
                0 -> SIMPLE
                1 -> SEARCH
                2 -> DATE
                else -> throw IllegalAccessException("Unsupported InputKind")
            }
        }
    }
}
