/*
 * A form field built on a ConstraintLayout around one EditText, with a title, a footer that shows
 * either help text or an error, a length counter and icons drawn as compound drawables. Six input
 * kinds change how the field behaves: plain text, a read-only selector that opens a dialog menu,
 * search, a date picker, a multi-line area, and a password field with a show/hide toggle. Property
 * setters write into the bound views and then call the refresh helpers. Those helpers (font,
 * colors, border, icons) run again together after every text, focus or enabled change, so the look
 * always comes from the current state. updateInputKind applies the per-kind setup and installs the
 * listeners, and the init block calls it again after it has read all XML attributes.
 */
package fr.solbera.core.widget

import com.amulyakhare.textdrawable.TextDrawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

import com.squareup.moshi.JsonClass
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import fr.solbera.components.extension.addTextChangedListener
import fr.solbera.components.extension.dp
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.core.R
import fr.solbera.core.databinding.SolberaTextInputBinding
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.addFragment
import fr.solbera.core.utils.toCalendar
import fr.solbera.core.widget.menu.DialogMenuFragment
import fr.solbera.core.widget.menu.DialogMenuItem

import java.util.Calendar
import java.util.Date

import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod

import kotlinx.parcelize.Parcelize

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

/**
 * The touch listener reads touches on the end icon but returns false, so the EditText still
 * handles every touch itself; that is why the accessibility click lint is suppressed.
 */
@SuppressLint("ClickableViewAccessibility")
class SolberaTextInput @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
  /**
   * In edit mode the binding inflates the layout itself. At runtime it binds to the views that
   * init inflates into this layout, so no setter may touch viewBinding before that inflate call.
   */
  private val viewBinding: SolberaTextInputBinding by viewBinding(
    SolberaTextInputBinding::class.java,
    if (isInEditMode) CreateMethod.INFLATE else CreateMethod.BIND,
    false,
    emptyVbCallback(),
  )

  /**
   * The kind decides the keyboard input type, the line count, the IME action, which icons refresh
   * picks and which tap action the touch listener runs.
   */
  @JsonClass(generateAdapter = false)
  @Parcelize
  enum class TextInputKind : Parcelable {
    SIMPLE,
    SELECTOR,
    SEARCH,
    DATE,
    AREA,
    PASSWORD,
    ;
  }

  /**
   * Every assignment runs updateInputKind again, so the listeners and per-kind settings are
   * applied once more for the new kind.
   */
  var inputKind: TextInputKind = TextInputKind.SIMPLE
    set(value) {
      field = value
      updateInputKind()
    }

  var title: String? = null
    set(value) {
      field = value
      viewBinding.tvTitle.text = value
    }

  /**
   * The getter reads the live EditText content. The setter puts the cursor at the end, so a field
   * filled in from code is ready for the user to keep typing.
   */
  var text: String?
    get() = viewBinding.etInput.text?.toString()
    set(value) {
      viewBinding.etInput.setTextWithoutTextWatcher(value)
      viewBinding.etInput.setSelection(viewBinding.etInput.length())
    }

  var hint: String? = null
    set(value) {
      field = value
      viewBinding.etInput.hint = value
    }

  /**
   * The footer shows only while error is blank, because refreshFooter prefers the error text.
   */
  var footer: String? = null
    set(value) {
      field = value
      refreshFooter()
    }

  /**
   * A non-blank error turns the footer text, title, counter and border red, and it switches the
   * end icon to a red variant or the warning icon.
   */
  var error: String? = null
    set(value) {
      field = value
      refreshFooter()
    }

  /**
   * The suffix is drawn as a text image at the end of the field and right-aligns the input. It
   * shows only when no kind-specific icon or error icon takes the end slot.
   */
  var suffix: String? = null
    set(value) {
      field = value
      refreshCompoundDrawables()
    }

  var prefix: String? = null
    set(value) {
      field = value
      refreshCompoundDrawables()
    }

  /**
   * Clearing the filters and adding one LengthFilter means any earlier filters are dropped. A null
   * limit becomes Int.MAX_VALUE, which in practice means no limit. With counterMax = 10 and the
   * text "abc", the counter reads "3/10".
   */
  var counterMax: Int? = null
    set(value) {
      field = value
      viewBinding.etInput.filters = arrayOf()
      viewBinding.etInput.filters += InputFilter.LengthFilter(counterMax ?: Int.MAX_VALUE)
      if (counterMax != null) {
        viewBinding.tvCounter.text = "${viewBinding.etInput.text.toString().length}/$counterMax"
        viewBinding.etInput.addTextChangedListener(counterTextChangeListener)
      } else {
        viewBinding.etInput.removeTextChangedListener(counterTextChangeListener)
        viewBinding.tvCounter.text = null
      }
    }

  /**
   * This value is kept apart from the EditText's own inputType because selector mode swaps it for
   * TYPE_NULL. updateInputKind restores it for every other kind.
   */
  var inputType: Int = 0
    set(value) {
      field = value
      viewBinding.etInput.inputType = value
    }

  var selectableItems: ArrayList<DialogMenuItem> = arrayListOf()
    set(value) {
      // The list passed in is rewritten in place. Each item's selection comes from
      // selectedItemPosition (0 by default, and again 0 when it is past the end of the new list),
      // and its click is routed to selectItemAtPosition.
      if (selectedItemPosition >= value.size) selectedItemPosition = 0
      value.forEachIndexed { index, dialogMenuItem ->
        value[index] =
          dialogMenuItem.copy(
            selected = index == selectedItemPosition,
            callback = { selectItemAtPosition(index) },
          )
      }
      field = value
    }

  /**
   * Passed as the title id to DialogMenuFragment.newInstance when the selector menu opens.
   */
  var selectorTitleId: Int? = null
  /**
   * False means the password is masked. Each tap on the password end icon flips it.
   */
  private var showPassword = false
  /**
   * Index into selectableItems used by the selector icon and by selection. It must stay within the
   * list, because refreshCompoundDrawables and selectItemAtPosition index the list with it
   * directly.
   */
  private var selectedItemPosition: Int = 0

  /**
   * Only afterTextChanged does work. It reads counterMax on each edit, so a later limit change
   * shows up without attaching a new watcher.
   */
  private var counterTextChangeListener: TextWatcher =
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
          viewBinding.tvCounter.text = "${s.toString().length}/$counterMax"
        }
      }

  init {
    // In edit mode the viewBinding delegate inflates the layout instead, so inflating here too
    // would add the children twice.
    if (isInEditMode.not()) {
      inflate(context, R.layout.solbera_text_input, this)
    }

    val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SolberaTextInput)
    val typedArraySize = typedArray.indexCount

    // These two flags matter only when inputType gives no multi-line, date or password match.
    val openAsSelector = typedArray.getBoolean(R.styleable.SolberaTextInput_isSelector, false)
    val openAsSearch = typedArray.getBoolean(R.styleable.SolberaTextInput_isSearch, false)

    // The value goes through the setter, so the EditText gets the XML input type, or
    // TYPE_CLASS_TEXT when the attribute is missing.
    inputType = typedArray.getInt(R.styleable.SolberaTextInput_android_inputType, InputType.TYPE_CLASS_TEXT)

    // Flags are checked in priority order: multi-line, then datetime class, then a password
    // variation of the text or number class (a variation is a value, not a bit). The XML flags are
    // only consulted when none of these match, and otherwise the current kind is kept.
    inputKind =
      when {
        inputType and InputType.TYPE_TEXT_FLAG_MULTI_LINE != 0 -> TextInputKind.AREA
        inputType and InputType.TYPE_CLASS_DATETIME != 0 -> TextInputKind.DATE
        // The mask keeps only the class and variation bits. For example,
        // textPassword|textNoSuggestions loses its flag bit and still equals TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD, so the kind is PASSWORD.
        inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION) in
          listOf(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
          ) -> TextInputKind.PASSWORD
        else ->
          when {
            openAsSelector -> TextInputKind.SELECTOR
            openAsSearch -> TextInputKind.SEARCH
            else -> inputKind
          }
      }

    // Only attributes actually set in XML are visited, so unset properties keep their defaults and
    // their setters never run. That is also why the Int.MAX_VALUE fallback for counterMax is never
    // used.
    for (counter in 0 until typedArraySize) {
      when (val subAttr = typedArray.getIndex(counter)) {
        R.styleable.SolberaTextInput_title -> title = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_text -> text = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_hint -> hint = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_footer -> footer = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_error -> error = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_suffix -> suffix = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_prefix -> prefix = typedArray.getString(subAttr)
        R.styleable.SolberaTextInput_counterMax -> counterMax = typedArray.getInt(subAttr, Int.MAX_VALUE)
        else -> {
          // Nothing to do
        }
      }
    }

    typedArray.recycle()
    // This is run again here because the inputKind assignment above ran before title, text, error
    // and the affixes were read. This pass refreshes colors, border and icons with every attribute
    // in place.
    updateInputKind()
  }

  /**
   * The width is the measured text plus 16dp of padding, and the font size and color match the
   * EditText. For example, an affix 20px wide at 2x density gives a 52px drawable on a white
   * background.
   */
  private fun getAffixDrawable(affix: String): Drawable {
    val rect = Rect()
    viewBinding.etInput.paint.getTextBounds(affix, 0, affix.length, rect)
    return TextDrawable
      .builder()
      .beginConfig()
      .width(rect.width() + 16.dp)
      .fontSize(viewBinding.etInput.textSize.toInt())
      .useFont(ResourcesCompat.getFont(context, R.font.nunito_bold))
      .textColor(viewBinding.etInput.currentTextColor)
      .endConfig()
      .buildRect(affix, ContextCompat.getColor(context, R.color.white))
  }

  /**
   * The picker opens on today's date. Months are zero-based in both Calendar and the callback, so
   * they pass through unchanged. The plain setText call fires the text watchers, so font, colors,
   * border and icons refresh. findFragment throws IllegalStateException when the view is not
   * inside a Fragment.
   */
  private fun openDatePicker() {
    val calendar = Date().toCalendar()
    DatePickerDialog
      .newInstance(
        { _, year, monthOfYear, dayOfMonth ->
          viewBinding.etInput.setText(
            Calendar
              .getInstance()
              .apply {
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, monthOfYear)
                set(Calendar.DAY_OF_MONTH, dayOfMonth)
              }.time
              .run(Formats.dateFormatWithSlashes::format),
          )
        },
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH],
      ).apply {
        setAccentColor(
          ContextCompat.getColor(
            this@SolberaTextInput.context,
            R.color.app_color,
          ),
        )
      }.show(findFragment<Fragment>().parentFragmentManager, null)
  }

  /**
   * Both slots are filled by the first matching case. For example, a SIMPLE field that has an
   * error and the suffix "kg" shows the warning icon while unfocused and the "kg" image once
   * focused. When focused with text and no suffix, it shows the clear icon instead.
   */
  private fun refreshCompoundDrawables() {
    val textInput = text
    val errorInput = error
    val prefixInput = prefix
    val suffixInput = suffix
    val isError = errorInput.isNullOrEmpty().not()

    val startDrawable =
      when {
        inputKind == TextInputKind.SEARCH && textInput?.isBlank() == true && viewBinding.etInput.isFocused.not() ->
          ContextCompat.getDrawable(
            context,
            R.drawable.ic_filters_search_grey_n_3,
          )
        // This case guards against an empty list, but it still relies on selectedItemPosition
        // being within the list.
        inputKind == TextInputKind.SELECTOR &&
          selectableItems.isNotEmpty() &&
          selectableItems[selectedItemPosition].drawableId != null ->
          ContextCompat.getDrawable(
            context,
            selectableItems[selectedItemPosition].drawableId!!,
          )
        prefixInput.isNullOrBlank().not() -> getAffixDrawable(prefixInput!!)
        else -> null
      }

    var endDrawable =
      when {
        inputKind == TextInputKind.DATE && isError -> ContextCompat.getDrawable(context, R.drawable.ic_calendar_light_red_24dp)
        inputKind == TextInputKind.DATE -> ContextCompat.getDrawable(context, R.drawable.ic_calendar_grey_n_1_24dp)
        inputKind == TextInputKind.SELECTOR && isError ->
          ContextCompat.getDrawable(
            context,
            R.drawable.ic_full_arrow_down_16dp_light_red,
          )
        inputKind == TextInputKind.SELECTOR ->
          ContextCompat.getDrawable(
            context,
            R.drawable.ic_full_arrow_down_16dp_grey_n_1,
          )
        inputKind == TextInputKind.PASSWORD && showPassword && isError ->
          ContextCompat.getDrawable(context, R.drawable.ic_look_on_light_red)
        inputKind == TextInputKind.PASSWORD && showPassword.not() && isError ->
          ContextCompat.getDrawable(context, R.drawable.ic_look_off_light_red)
        inputKind == TextInputKind.PASSWORD && showPassword -> ContextCompat.getDrawable(context, R.drawable.ic_look_on)
        inputKind == TextInputKind.PASSWORD && showPassword.not() -> ContextCompat.getDrawable(context, R.drawable.ic_look_off)
        inputKind != TextInputKind.AREA && isError && viewBinding.etInput.isFocused.not() ->
          ContextCompat.getDrawable(
            context,
            R.drawable.ic_warning_24dp_light_red,
          )
        suffixInput.isNullOrBlank().not() -> getAffixDrawable(suffixInput!!)
        inputKind != TextInputKind.AREA && viewBinding.etInput.text.isNullOrEmpty().not() && viewBinding.etInput.isFocused ->
          ContextCompat.getDrawable(context, R.drawable.ic_filters_clear_white)
        else -> null
      }

    // Only the start and end slots are used. The touch listener reads index 2, which is the end
    // drawable set here, to detect taps on the icon.
    viewBinding.etInput.setCompoundDrawablesWithIntrinsicBounds(startDrawable, null, endDrawable, null)

    viewBinding.etInput.gravity =
      if (inputKind == TextInputKind.AREA) {
        Gravity.TOP or Gravity.START
      } else if (suffixInput.isNullOrBlank().not()) {
        Gravity.END or Gravity.CENTER_VERTICAL
      } else {
        Gravity.START or Gravity.CENTER_VERTICAL
      }
  }

  /**
   * INVISIBLE rather than GONE keeps the footer's space, so the layout does not jump when an error
   * appears or is cleared. The error decides border, colors and icons as well, so all three
   * refresh here.
   */
  private fun refreshFooter() {
    val visibility = if (footer.isNullOrBlank() && error.isNullOrBlank()) INVISIBLE else VISIBLE
    viewBinding.tvFooter.visibility = visibility

    val newFooter = if (error.isNullOrBlank().not()) error else footer
    viewBinding.tvFooter.text = newFooter

    refreshInputBorder()
    refreshTextColors()
    refreshCompoundDrawables()
  }

  /**
   * The first matching case wins: an error border comes before the selector style, which comes
   * before the filled or empty styles.
   */
  private fun refreshInputBorder() {
    val drawable =
      when {
        error.isNullOrBlank().not() -> R.drawable.bg_solbera_text_input_error
        inputKind == TextInputKind.SELECTOR -> R.drawable.bg_solbera_text_input_selector
        viewBinding.etInput.text.isNullOrEmpty().not() -> R.drawable.bg_solbera_text_input_filled
        else -> R.drawable.bg_solbera_text_input_empty
      }

    viewBinding.etInput.setBackgroundResource(drawable)
  }

  /**
   * An empty field shows its hint in italic, and the regular font comes back as soon as text is
   * typed.
   */
  private fun refreshInputTextFont() {
    viewBinding.etInput.typeface =
      if (viewBinding.etInput.text?.isEmpty() == true) {
        ResourcesCompat.getFont(context, R.font.nunito_italic)
      } else {
        ResourcesCompat.getFont(context, R.font.nunito)
      }
  }

  /**
   * Title, footer and counter share one color, and the input text and hint share another. The
   * input turns red only while unfocused, so text being typed keeps its normal color. Selectors
   * are left out of the disabled dimming because selector mode always disables its EditText.
   */
  private fun refreshTextColors() {
    val textColor =
      when {
        error.isNullOrBlank().not() -> R.color.light_red
        inputKind != TextInputKind.SELECTOR && viewBinding.etInput.isEnabled.not() -> R.color.grey_n_3_alpha_50
        else -> R.color.grey_n_3
      }
    val inputColor =
      when {
        error.isNullOrBlank().not() && viewBinding.etInput.isFocused.not() -> R.color.light_red
        inputKind != TextInputKind.SELECTOR -> {
          when {
            viewBinding.etInput.text.isNullOrEmpty().not() -> R.color.grey_n_1
            viewBinding.etInput.isEnabled && viewBinding.etInput.text?.isEmpty() == true -> R.color.grey_n_3
            else -> R.color.grey_n_3_alpha_50
          }
        }
        else -> R.color.grey_n_1
      }
    viewBinding.tvTitle.setTextColor(ContextCompat.getColor(context, textColor))
    viewBinding.tvFooter.setTextColor(ContextCompat.getColor(context, textColor))
    viewBinding.etInput.setHintTextColor(ContextCompat.getColor(context, inputColor))
    viewBinding.etInput.setTextColor(ContextCompat.getColor(context, inputColor))
    viewBinding.tvCounter.setTextColor(ContextCompat.getColor(context, textColor))
  }

  private fun updateInputKind() {
    // TYPE_NULL stops the soft keyboard in selector mode, where the value comes only from the
    // dialog menu.
    viewBinding.etInput.inputType = if (inputKind == TextInputKind.SELECTOR) InputType.TYPE_NULL else inputType

    if (inputKind == TextInputKind.AREA) {
      viewBinding.etInput.gravity = Gravity.TOP or Gravity.START
      viewBinding.etInput.maxLines = 3
      viewBinding.etInput.setLines(3)
    } else {
      viewBinding.etInput.gravity = Gravity.CENTER_VERTICAL
      viewBinding.etInput.maxLines = 1
      viewBinding.etInput.setLines(1)
    }

    viewBinding.etInput.imeOptions =
      if (inputKind == TextInputKind.SEARCH) {
        EditorInfo.IME_ACTION_SEARCH
      } else {
        EditorInfo.IME_ACTION_DONE
      }

    // Every text change restyles the field. This is how the clear icon appears once text is typed
    // and the italic font goes away.
    viewBinding.etInput.addTextChangedListener({
      refreshInputTextFont()
      refreshTextColors()
      refreshInputBorder()
      refreshCompoundDrawables()
    })

    // The public setOnFocusChangeListener override replaces this listener on the EditText. Calling
    // it before the last updateInputKind run would therefore lose the caller's callback.
    viewBinding.etInput.setOnFocusChangeListener { _, _ ->
      refreshInputTextFont()
      refreshTextColors()
      refreshInputBorder()
      refreshCompoundDrawables()
    }

    viewBinding.etInput.setOnTouchListener { _, event ->
      val endDrawable = viewBinding.etInput.compoundDrawables[2]
      // A release counts as a tap on the end icon when it lands within twice the icon's width of
      // the field's right edge. With width = 1000 and a 24px icon, any x of 952 or more counts.
      // Returning false still lets the EditText handle the touch.
      val isClicked =
        event.action == MotionEvent.ACTION_UP &&
          endDrawable != null &&
          event.x >= viewBinding.etInput.width - 2 * endDrawable.bounds.width() &&
          isEnabled
      when {
        isClicked && inputKind == TextInputKind.DATE -> openDatePicker()
        isClicked && inputKind == TextInputKind.PASSWORD -> {
          showPassword = showPassword.not()
          // The bit to flip depends on whether the number class bit is set in the current input
          // type.
          val cursor = if (viewBinding.etInput.inputType and InputType.TYPE_CLASS_NUMBER != 0) 16 else 128
          // Hidden sets the bit and shown clears it. For example, a masked text password has its
          // bit cleared on the first tap, and the text becomes readable.
          viewBinding.etInput.inputType =
            if (showPassword.not()) {
              viewBinding.etInput.inputType or cursor
            } else {
              viewBinding.etInput.inputType and cursor.inv()
            }

          refreshCompoundDrawables()
        }
        // For every other kind, tapping whichever end icon is shown empties the field. Selectors
        // never reach this, because their view is disabled and isClicked needs isEnabled.
        isClicked -> viewBinding.etInput.text?.clear()
      }
      false
    }

    if (inputKind == TextInputKind.SELECTOR) {
      // For a selector this call only sets isActivated to false. The next line sets it back to
      // true, which shows the click area.
      toggleEnable(false)
      isActivated = true
      isEnabled = false
      viewBinding.etInput.isEnabled = false
      // Taps land on the overlay view, not on the disabled EditText. The menu opens only while the
      // view is activated, which toggleEnable turns off.
      viewBinding.vSelectorClickArea.setOnClickListener {
        if (isActivated) {
          DialogMenuFragment.newInstance(selectableItems, selectorTitleId).also {
            findFragment<Fragment>().requireActivity().addFragment(
              it,
              android.R.id.content,
              true,
            )
          }
        }
      }
    }

    refreshInputTextFont()
    refreshTextColors()
    refreshInputBorder()
    refreshCompoundDrawables()
  }

  /**
   * The call does nothing outside selector mode. The position must be a valid index, or
   * ArrayList.set throws. For example, moving from 0 to 2 unflags item 0, flags item 2 and copies
   * item 2's text into the field.
   */
  fun selectItemAtPosition(position: Int) {
    if (inputKind != TextInputKind.SELECTOR) {
      return
    }

    selectableItems[selectedItemPosition] =
      selectableItems[selectedItemPosition].copy(
        selected = false,
      )
    selectableItems[position] =
      selectableItems[position].copy(
        selected = true,
      )
    selectedItemPosition = position
    text = selectableItems[position].text
    refreshCompoundDrawables()
  }

  /**
   * Hiding the click area is what actually stops a disabled selector from opening its menu.
   */
  override fun setActivated(activated: Boolean) {
    super.setActivated(activated)
    viewBinding.vSelectorClickArea.visibility = if (activated) VISIBLE else GONE
  }

  /**
   * The listener returns true only when a callback was given for that action, so otherwise the
   * IME's default handling still runs.
   */
  fun setOnEditorActionListener(
    onDone: (() -> Unit)? = null,
    onSearch: (() -> Unit)? = null,
  ) {
    viewBinding.etInput.setOnEditorActionListener { _, action, _ ->
      when (action) {
        EditorInfo.IME_ACTION_DONE -> {
          onDone?.invoke()
          onDone != null
        }
        EditorInfo.IME_ACTION_SEARCH -> {
          onSearch?.invoke()
          onSearch != null
        }
        else -> false
      }
    }
  }

  /**
   * The internal restyling still runs before the caller's callback, so the field looks right when
   * the callback reads it.
   */
  override fun setOnFocusChangeListener(onFocusChangeListener: OnFocusChangeListener) {
    viewBinding.etInput.setOnFocusChangeListener { v, hasFocus ->
      refreshInputTextFont()
      refreshTextColors()
      refreshInputBorder()
      refreshCompoundDrawables()
      onFocusChangeListener.onFocusChange(v, hasFocus)
    }
  }

  fun addOnTextChangedListener(textWatcher: TextWatcher) {
    viewBinding.etInput.addTextChangedListener(textWatcher)
  }

  fun setTextWatcher(
    beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    afterTextChanged: ((Editable) -> Unit)? = null,
  ) {
    // The extension takes its callbacks in a different order, so they are passed by position in
    // that order.
    viewBinding.etInput.setTextWatcher(afterTextChanged, beforeTextChanged, onTextChanged)
  }

  /**
   * Selectors cannot be re-enabled here. The call only deactivates them, which hides the click
   * area.
   */
  fun toggleEnable(isEnabled: Boolean) {
    if (inputKind == TextInputKind.SELECTOR) {
      isActivated = false
      return
    }

    this.isEnabled = isEnabled
    viewBinding.etInput.isEnabled = isEnabled
    refreshInputTextFont()
    refreshTextColors()
    refreshInputBorder()
    refreshCompoundDrawables()
  }

  fun setSelection(selection: Int) {
    viewBinding.etInput.setSelection(selection)
  }

  /**
   * Child views are left out of the shared container. Several copies of this widget inflate the
   * same child IDs, and their saved states would overwrite each other there.
   */
  override fun dispatchSaveInstanceState(container: SparseArray<Parcelable?>) {
    dispatchFreezeSelfOnly(container)
  }

  override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable?>) {
    dispatchThawSelfOnly(container)
  }

  /**
   * Child states go into a private SparseArray inside this view's SavedState, so each instance
   * restores its own EditText content.
   */
  override fun onSaveInstanceState(): Parcelable =
    SavedState(super.onSaveInstanceState()).apply { childrenStates = saveChildViewStates() }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is SavedState) {
      super.onRestoreInstanceState(state.superState)
      state.childrenStates?.let { restoreChildViewStates(it) }
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  private fun saveChildViewStates(): SparseArray<Parcelable?> {
    val container = SparseArray<Parcelable?>()
    children.forEach { it.saveHierarchyState(container) }
    return container
  }

  private fun restoreChildViewStates(container: SparseArray<Parcelable?>) = children.forEach { it.restoreHierarchyState(container) }

  /**
   * Parcelize writes both fields to the parcel. parentState is the state of the superclass that
   * BaseSavedState wraps.
   */
  @Parcelize
  class SavedState(
    private val parentState: Parcelable?,
    var childrenStates: SparseArray<Parcelable?>? = null,
  ) : BaseSavedState(parentState)
}
