/*
 * Builds a settings row inside a ConstraintLayout: title, optional subtitle, value, right value,
 * switch, illustrations and an error icon. initUI fills the row from sv_* XML attributes, and
 * setters change it later. Each setter writes to the bound child view and keeps the value in a
 * private field, which the matching getter returns. The switch listener is held in the listener
 * field so that setChecked can detach it, change the state and attach it again. setError changes
 * the text colors and later restores the base colors that initUI saves once at its end.
 */
package fr.solbera.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.solbera.components.extension.enable
import fr.solbera.components.extension.setCheckedWithoutListening
import fr.solbera.core.R
import fr.solbera.core.databinding.SettingsRowBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SettingView : ConstraintLayout {

    /**
     * Binds to child views already attached to this view rather than inflating its own layout. It
     * is first read inside initUI, after View.inflate has added settings_row under this layout.
     */
    private val viewBinding: SettingsRowBinding by viewBinding(SettingsRowBinding::class.java, CreateMethod.BIND, false, emptyVbCallback())
    /**
     * Resolved lazily, so the color lookup happens only when setError first receives a message.
     */
    private val errorTextColor by lazy { ContextCompat.getColor(context, R.color.editext_error_logo) }

    /**
     * Holds the title color and the value hint color as they stand after the XML attributes are
     * applied. setError(null) puts these back after an error has recolored them.
     */
    private var tvTitleBaseTextColor: ColorStateList? = null
    private var tvValueBaseTextColor: ColorStateList? = null

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    /**
     * All three constructors call this. The TypedArray indices cover only attributes present in
     * the XML, so attributes left unset keep the layout defaults.
     */
    private fun initUI(attrs: AttributeSet?) {
        View.inflate(context, R.layout.settings_row, this)

        val t = context.obtainStyledAttributes(attrs, R.styleable.SettingView)

        for (i in 0 until t.indexCount) {
            val attr = t.getIndex(i)
            if (attr == R.styleable.SettingView_sv_top_separator) {
                setTopSeparator(t.getBoolean(attr, false))
            } else if (attr == R.styleable.SettingView_sv_title) {
                setTitleValue(t.getString(attr))
            } else if (attr == R.styleable.SettingView_sv_subtitle) {
                // A missing or blank subtitle leaves tvSubtitle at its layout visibility. Only
                // non-blank text makes it visible.
                t.getString(attr)?.let { text ->
                    if (!text.isBlank()) {
                        setSubtitleValue(text)
                        viewBinding.tvSubtitle.visibility = View.VISIBLE
                    }
                }
            } else if (attr == R.styleable.SettingView_sv_value) {
                setTextValue(t.getString(attr))
            } else if (attr == R.styleable.SettingView_sv_right_value) {
                setRightTextValue(t.getString(attr))
            } else if (attr == R.styleable.SettingView_sv_switch) {
                // Goes through setChecked, so any sv_switch attribute also makes the switch
                // visible.
                setChecked(t.getBoolean(attr, false))
            } else if (attr == R.styleable.SettingView_sv_left_illustration) {
                // getResourceId returns -1 when the attribute holds no resource, so the image and
                // its visibility stay untouched in that case.
                val resourceId = t.getResourceId(attr, -1)
                if (resourceId >= 0) {
                    viewBinding.svLeftIllustration.setImageResource(resourceId)
                    viewBinding.svLeftIllustration.visibility = View.VISIBLE
                }
            } else if (attr == R.styleable.SettingView_sv_right_illustration) {
                val resourceId = t.getResourceId(attr, -1)
                if (resourceId >= 0) {
                    viewBinding.ivRightIllustration.setImageResource(resourceId)
                    viewBinding.ivRightIllustration.visibility = View.VISIBLE
                }
            }
        }

        // Read after the loop so the colors reflect the inflated styles, and before any setError
        // call can change them.
        tvTitleBaseTextColor = viewBinding.tvTitle.textColors
        tvValueBaseTextColor = viewBinding.tvValue.hintTextColors

        // Returns the TypedArray to the system, so no attribute reads may follow this call.
        t.recycle()
    }

    fun getTopSeparator(): Boolean {
        return topSeparator
    }

    fun getTitleValue(): String? {
        return titleValue
    }

    fun getSubtitleValue(): String? {
        return subtitleValue
    }

    fun getTextValue(): String? {
        return textValue
    }

    fun getRightTextValue(): String? {
        return rightTextValue
    }

    fun getTitle(): TextView = viewBinding.tvTitle

    fun getLeftIllustration(): ImageView = viewBinding.svLeftIllustration

    fun getRightIllustration(): ImageView = viewBinding.ivRightIllustration

    fun isChecked(): Boolean? = viewBinding.swSwitch.isChecked

    /**
     * The listener is detached first so that the programmatic isChecked write does not reach it,
     * then the stored listener is attached again. A null value hides the switch and leaves its
     * checked state unchanged. True or false shows the switch with that state.
     */
    fun setChecked(value: Boolean?) {
        viewBinding.swSwitch.setOnCheckedChangeListener(null)
        isChecked = value

        if (value != null) {
            viewBinding.swSwitch.isChecked = value
        }

        viewBinding.swSwitch.visibility = if (value == null) View.GONE else View.VISIBLE
        viewBinding.swSwitch.setOnCheckedChangeListener(listener?.let { func -> CompoundButton.OnCheckedChangeListener { button, checked -> func(button, checked) } })
    }

    fun enableSwitch(isEnabled: Boolean) = viewBinding.swSwitch.enable(isEnabled)

    /**
     * Stores the listener as given, without the isPressed filter that setOnCheckedChangeListener
     * adds. Later setChecked calls reattach this unfiltered listener.
     */
    fun setCheckedWithoutListening(isChecked: Boolean, listener: (CompoundButton, Boolean) -> Unit) {
        this.listener = listener
        viewBinding.swSwitch.setCheckedWithoutListening(isChecked, listener)
    }

    /**
     * The right illustration follows clickability: visible with a listener, gone with null. This
     * overrides any visibility set from sv_right_illustration.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        viewBinding.ivRightIllustration.visibility = if (listener == null) View.GONE else View.VISIBLE
    }

    fun setTopSeparator(value: Boolean) {
        viewBinding.vTopSeparator.visibility = if (value) View.VISIBLE else View.GONE
        topSeparator = value
    }

    fun setTitleValue(value: String?) {
        viewBinding.tvTitle.text = value
        titleValue = value
    }

    /**
     * Only the text changes here. Visibility stays as initUI left it, so a subtitle set in code on
     * a row that had no XML subtitle stays hidden.
     */
    fun setSubtitleValue(value: String?) {
        viewBinding.tvSubtitle.text = value
        subtitleValue = value
    }

    fun setTextValue(value: String?) {
        viewBinding.tvValue.text = value
        textValue = value
    }

    fun setRightTextValue(value: String?) {
        viewBinding.tvRightValue.text = value
        viewBinding.tvRightValue.visibility = if (value == null) View.GONE else View.VISIBLE
        rightTextValue = value
    }

    fun getError() = error

    /**
     * A message shows the warning icon, which opens a SolberaAlertSnackbar with that message when
     * tapped. It also paints the title and the value hint in the error color. Null removes the
     * icon and its click handler and restores the colors saved in initUI.
     */
    fun setError(value: String?) {
        error = value

        if (value != null) {
            viewBinding.ivErrorIllustration.setImageResource(R.drawable.ic_warning_12dp)
            viewBinding.ivErrorIllustration.setOnClickListener { SolberaAlertSnackbar(this, value).show() }
            viewBinding.ivErrorIllustration.visibility = View.VISIBLE
            viewBinding.tvTitle.setTextColor(errorTextColor)
            viewBinding.tvValue.setHintTextColor(errorTextColor)
        } else {
            viewBinding.ivErrorIllustration.setImageDrawable(null)
            viewBinding.ivErrorIllustration.setOnClickListener(null)
            viewBinding.ivErrorIllustration.visibility = View.GONE
            viewBinding.tvTitle.setTextColor(tvTitleBaseTextColor)
            viewBinding.tvValue.setHintTextColor(tvValueBaseTextColor)
        }
    }

    private var topSeparator: Boolean = false
    private var titleValue: String? = null
    private var subtitleValue: String? = null
    private var textValue: String? = null
    private var rightTextValue: String? = null
    private var isChecked: Boolean? = null
    private var listener: ((CompoundButton, Boolean) -> Unit)? = null
    private var error: String? = null

    /**
     * Wraps the callback so it runs only when button.isPressed, meaning changes made by touch and
     * not by setChecked or other code. Null clears both the stored listener and the switch
     * listener.
     */
    fun setOnCheckedChangeListener(externalListener: ((CompoundButton, Boolean) -> Unit)?) {
        val checkListener: ((CompoundButton, Boolean) -> Unit)? = externalListener?.let { func ->
            { button: CompoundButton, checked: Boolean ->
                // only when the user checks the switch manually
                if (button.isPressed)
                    func(button, checked)
            }
        }

        this.listener = checkListener
        viewBinding.swSwitch.setOnCheckedChangeListener(checkListener?.let { func -> CompoundButton.OnCheckedChangeListener { button, checked -> func(button, checked) } })
    }

    /**
     * Changes only whether the switch reacts to touch. setChecked still changes its state.
     */
    var isSwitchClickable: Boolean = true
        set(value) {
            viewBinding.swSwitch.isClickable = value
            field = value
        }

}
