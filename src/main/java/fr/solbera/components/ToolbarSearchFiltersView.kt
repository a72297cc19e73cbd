/*
 * Builds a toolbar row with a left icon, a search field with a clear button, and a filters button
 * with a count badge, all drawn in one of two palettes. The constructors that take attributes
 * inflate the layout. They read the colored flag, left icon and hint, and setColored then sets the
 * backgrounds, text colours, cursor and icons. The isColored flag recorded there is read again by
 * setSearchText, the clear listener and setFiltersIsSelected, so that later icon changes match the
 * palette. Callers attach behaviour through the public setters, which update the field's font,
 * icon and clear-button visibility before forwarding clicks, touches and text changes to their
 * lambdas.
 */
package fr.solbera.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.solbera.components.databinding.ToolbarSearchFiltersViewBinding
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.changeCursorDrawable
import fr.solbera.components.extension.px
import fr.solbera.components.extension.setTextWatcher
import fr.solbera.components.extension.setTextWithoutTextWatcher
import fr.solbera.components.extension.showKeyboard

class ToolbarSearchFiltersView : LinearLayout {
    /**
     * Bound to this view's own children, which exist only once initUI has inflated the layout.
     */
    private val viewBinding by viewBinding<ToolbarSearchFiltersViewBinding>(CreateMethod.BIND)

    /**
     * Palette chosen in setColored, kept so that later icon updates pick the white or grey variant
     * matching the current background.
     */
    private var isColored: Boolean = false

    /**
     * Reads and writes the left image view's drawable directly; assigning null clears the image.
     */
    private var leftIcon: Drawable?
        get() = viewBinding.ivLeftIcon.drawable
        set(value) {
            viewBinding.ivLeftIcon.setImageDrawable(value)
        }

    /**
     * Passes through to the search field's hint; an absent hint reads back as null.
     */
    private var searchHint: String?
        get() = viewBinding.etSearch.hint?.toString()
        set(value) {
            viewBinding.etSearch.hint = value
        }

    /**
     * One flag picks every resource below, so background, text, hint, cursor and icons switch
     * together; for example, true gives white text and hint on the invoice_n_1 background, false
     * gives grey text on white.
     */
    private fun setColored(value: Boolean) {
        isColored = value

        // BACKGROUND
        setBackgroundResource(if (value) R.color.invoice_n_1 else R.color.white)

        // SEARCH BAR
        // Bg
        viewBinding.etSearch.setBackgroundResource(
            if (value) R.drawable.bg_filters_edittext
            else R.drawable.bg_filters_edittext_white
        )
        // Text Color
        val textColor = if (value) R.color.white else R.color.grey_n_1
        // Hint Color
        val hintColor = if (value) R.color.white else R.color.grey_n_3
        // Cursor
        val cursorDrawable =
            if (value) R.drawable.searchbar_cursor_light else R.drawable.searchbar_cursor_dark
        // search Icon
        val searchIcon =
            if (value) R.drawable.ic_filters_search_white else R.drawable.ic_filters_search_grey_n_3

        viewBinding.etSearch.setTextColor(
            ContextCompat.getColor(context, textColor),
        )
        viewBinding.etSearch.setHintTextColor(
            ContextCompat.getColor(context, hintColor),
        )
        viewBinding.etSearch.changeCursorDrawable(cursorDrawable)
        viewBinding.etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            searchIcon,
            0,
            0,
            0,
        )

        // The listener captures hintColor and searchIcon from this call. A later setColored call
        // therefore replaces it with one using the new palette. While the field has focus, the
        // hint turns transparent and the leading icon is removed; losing focus restores both.
        viewBinding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                viewBinding.etSearch.setHintTextColor(
                    ContextCompat.getColor(context, R.color.transparent),
                )
                viewBinding.etSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                viewBinding.etSearch.setHintTextColor(
                    ContextCompat.getColor(context, hintColor),
                )
                viewBinding.etSearch.setCompoundDrawablesWithIntrinsicBounds(searchIcon, 0, 0, 0)
            }
        }

        // CLEAR
        val clearIcon = if (value) R.drawable.ic_filters_clear else R.drawable.ic_filters_clear_white
        viewBinding.ivClear.setImageResource(clearIcon)

        // FILTERS
        // Bg
        val filtersBg = if (value) R.drawable.bg_filters_white else R.drawable.bg_filters
        val filterIcon =
            if (value) R.drawable.ic_filters_white else R.drawable.ic_filters_grey_n_3
        viewBinding.ibFilters.setBackgroundResource(filtersBg)
        viewBinding.ibFilters.setImageResource(filterIcon)
    }


    private fun initUI(attrs: AttributeSet?) {
        // Inflation must come first, since setColored and the property setters below all reach the
        // children through viewBinding.
        inflate(context, R.layout.toolbar_search_filters_view, this)
        val actionBarSize = TypedValue()
        // The height is the theme's actionBarSize, converted from its packed complex dimension to
        // pixels so the bar matches the standard toolbar height.
        context.theme.resolveAttribute(R.attr.actionBarSize, actionBarSize, true)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            TypedValue.complexToDimensionPixelSize(actionBarSize.data, resources.displayMetrics),
        )
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Without attributes, the palette, icon and hint keep their layout defaults, and the
        // edge-to-edge padding at the end is not applied either.
        if (attrs == null) return

        attrs.let {
            context.obtainStyledAttributes(it, R.styleable.ToolbarSearchFiltersView, 0, 0).apply {
                val colored = getBoolean(
                    R.styleable.ToolbarSearchFiltersView_tsfv_is_colored,
                    false,
                )

                val leftIcon =
                    getResourceId(R.styleable.ToolbarSearchFiltersView_tsfv_left_icon, -1)
                val hint = getString(R.styleable.ToolbarSearchFiltersView_tsfv_search_hint)

                setColored(colored)

                this@ToolbarSearchFiltersView.leftIcon = if (leftIcon != -1) {
                    ContextCompat.getDrawable(context, leftIcon)
                } else {
                    null
                }
                searchHint = hint

                // All values are read before the typed array is recycled, as it must not be used
                // afterwards.
                recycle()
            }
        }
        applyPaddingEdgeToEdge(true, false)
    }

    fun getFiltersView(): View {
        return viewBinding.ibFilters
    }

    fun getLeftIconIsInvisible(): Boolean {
        return viewBinding.ivLeftIcon.isInvisible
    }

    fun setLeftIconIsInvisible(invisible: Boolean) {
        viewBinding.ivLeftIcon.isInvisible = invisible
    }

    fun getSearchText(): String? {
        return viewBinding.etSearch.text?.toString()
    }

    /**
     * The text is set without going through the text watcher, so the font, leading icon and clear
     * button are updated here from the text read back. Null or empty text gives the italic font,
     * no leading icon and a hidden clear button. Any other text gives the regular font and the
     * palette's search icon.
     */
    fun setSearchText(text: String?) {
        viewBinding.etSearch.setTextWithoutTextWatcher(text)
        viewBinding.etSearch.typeface =
            if (getSearchText().isNullOrEmpty()) resources.getFont(R.font.nunito_italic)
            else resources.getFont(R.font.nunito)

        val leftDrawable = if (getSearchText().isNullOrEmpty()) {
            0
        } else {
            if (isColored) {
                R.drawable.ic_filters_search_white
            } else {
                R.drawable.ic_filters_search_grey_n_3
            }
        }

        viewBinding.etSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            leftDrawable,
            0,
            0,
            0,
        )
        viewBinding.ivClear.visibility = if (getSearchText().isNullOrEmpty()) GONE else VISIBLE
    }

    fun setClearOnClickListener(callback: () -> Unit) {
        viewBinding.ivClear.setOnClickListener {
            // The field is reset, the clear button hidden and the palette's search icon restored before
            // the caller is notified.
            viewBinding.etSearch.setTextWithoutTextWatcher("")
            viewBinding.ivClear.visibility = GONE

            viewBinding.etSearch.setCompoundDrawablesWithIntrinsicBounds(
                if (isColored) R.drawable.ic_filters_search_white
                else R.drawable.ic_filters_search_grey_n_3,
                0,
                0,
                0,
            )

            callback()
        }
    }

    /**
     * A count of zero or less hides the badge, but the drawable is still built with that count.
     */
    fun setFiltersBadgeCount(count: Int) {
        val visible = count > 0
        viewBinding.ivFiltersBadge.visibility = if (visible) VISIBLE else GONE


        // The badge drawable depends on the view's size, so wait for a layout pass if needed
        val ivFiltersBadge = viewBinding.ivFiltersBadge
        // The badge is drawn straight away only when the view already has a size and no layout is
        // pending; otherwise a one-shot listener draws it after the next layout pass.
        if (ivFiltersBadge.isLaidOut && !ivFiltersBadge.isLayoutRequested) {
            viewBinding.ivFiltersBadge.setImageDrawable(
                getBadgeDrawable(
                    ivFiltersBadge,
                    BadgeGravity.TOP_END,
                    14f.px,
                    10f.px,
                    count
                )
            )
        } else {
            ivFiltersBadge.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so the drawable is built once for this
                    // call rather than on every later layout.
                    view.removeOnLayoutChangeListener(this)
                    this@ToolbarSearchFiltersView.viewBinding.ivFiltersBadge.setImageDrawable(
                        getBadgeDrawable(
                            view,
                            BadgeGravity.TOP_END,
                            14f.px,
                            10f.px,
                            count
                        )
                    )
                }
            })
        }
    }

    /**
     * Icon for each case: selected on colored gives grey_n_1, selected on white gives white,
     * unselected on colored gives white, and unselected on white gives grey_n_1.
     */
    fun setFiltersIsSelected(isSelected: Boolean) {
        val iconRes =
            if (isSelected && isColored) R.drawable.ic_filters_grey_n_1
            else if (isSelected) R.drawable.ic_filters_white
            else if (isColored) R.drawable.ic_filters_white
            else R.drawable.ic_filters_grey_n_1
        viewBinding.ibFilters.isSelected = isSelected
        viewBinding.ibFilters.setImageResource(iconRes)
    }

    fun setFiltersOnClickListener(onClickListener: (View?) -> Unit) {
        viewBinding.ibFilters.setOnClickListener { view ->
            onClickListener(view)
        }
    }

    fun setLeftIconOnClickListener(onClickListener: (View?) -> Unit) {
        viewBinding.ivLeftIcon.setOnClickListener { view ->
            onClickListener(view)
        }
    }

    fun setSearchOnTextChanged(callback: (String?) -> Unit) {
        // Empty text reaches the callback as null rather than an empty string; the font and the
        // clear button follow the field's content on every change.
        viewBinding.etSearch.setTextWatcher { editable, _, _, _ ->
            val text = editable.toString().let { if (it.isEmpty()) null else it }

            viewBinding.etSearch.typeface = if (getSearchText().isNullOrEmpty()) {
                resources.getFont(R.font.nunito_italic)
            } else resources.getFont(R.font.nunito)

            viewBinding.ivClear.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE

            callback(text)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setSearchOnTouchListener(callback: () -> Unit) {
        // Returning true consumes the touch, so the field's own touch handling does not run; focus
        // and keyboard are therefore requested here before calling back.
        viewBinding.etSearch.setOnTouchListener { _, _ ->
            viewBinding.etSearch.requestFocus()
            context.showKeyboard(viewBinding.etSearch)
            callback()
            true
        }
    }

    /**
     * Building the view from code alone is refused with an error; only the constructors taking
     * attributes build the UI.
     */
    constructor(context: Context) : super(context) {
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        initUI(attrs)
    }
}
