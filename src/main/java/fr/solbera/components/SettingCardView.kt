/*
 * Builds a rounded, elevated card with an illustration, title, subtitle and up to two buttons, all
 * configured from XML attributes when the view is created. Each constructor funnels into initUI,
 * which inflates the layout before touching the binding and then applies the attributes found in
 * the typed array. The primary button area is revealed by its own attributes. The title, subtitle
 * and the secondary button's click listener can also be changed later through the public setters.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import fr.solbera.components.databinding.ViewSettingCardBinding
import fr.solbera.components.extension.px
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class SettingCardView : ConstraintLayout {
    // Binding resolved against this view group once its layout is inflated
    private val viewBinding: ViewSettingCardBinding by viewBinding(ViewSettingCardBinding::class.java, CreateMethod.BIND, false, emptyVbCallback())

    constructor(context: Context) : super(context) {
        initUI(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI(attrs)
    }

    @Suppress("UNUSED")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI(attrs)
    }

    private fun initUI(attrs: AttributeSet?) {
        inflate(context, R.layout.view_setting_card, this)
        rootView.setBackgroundResource(R.drawable.bg_white_radius_6dp)
        elevation = 2f.px

        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.SettingCardView
        )
        (0 until typedArray.indexCount).forEach {
            val attribute = typedArray.getIndex(it)
            when (attribute) {
                R.styleable.SettingCardView_scv_illu -> {
                    val value = typedArray.getResourceId(attribute, -1)

                    // -1 is returned when the attribute is not a resource reference, and the >= 0
                    // test skips it, so only resource ids are applied.
                    if (value >= 0) {
                        viewBinding.ivIllu.setImageResource(value)
                    }
                }
                R.styleable.SettingCardView_scv_title -> {
                    viewBinding.tvTitle.text = typedArray.getString(attribute)
                }
                R.styleable.SettingCardView_scv_subtitle -> {
                    viewBinding.tvSubtitle.text = typedArray.getString(attribute)
                }
                R.styleable.SettingCardView_scv_primary_button_background -> {
                    val value = typedArray.getResourceId(attribute, -1)

                    if (value >= 0) {
                        viewBinding.primaryButtonLayout.background = ContextCompat.getDrawable(
                                context,
                                value
                        )
                        // Any of the background, text or text colour attributes makes the primary
                        // button area visible, so setting one is enough to show it.
                        viewBinding.primaryButtonLayout.isVisible = true
                    }
                }
                R.styleable.SettingCardView_scv_primary_button_text -> {
                    viewBinding.tvPrimaryButton.text = typedArray.getString(attribute)
                    viewBinding.primaryButtonLayout.isVisible = true
                }
                R.styleable.SettingCardView_scv_primary_button_text_color -> {
                    val value = typedArray.getResourceId(attribute, -1)

                    if (value >= 0) {
                        // The colour must be given as a colour resource; a literal value has no
                        // resource id and is ignored.
                        viewBinding.tvPrimaryButton.setTextColor(ContextCompat.getColor(context, value))
                        viewBinding.primaryButtonLayout.isVisible = true
                    }
                }
                R.styleable.SettingCardView_scv_secondary_button_background -> {
                    val value = typedArray.getResourceId(attribute, -1)

                    // Unlike the primary button, the secondary button's attributes never change
                    // its visibility here.
                    if (value >= 0) {
                        viewBinding.secondaryButtonLayout.background = ContextCompat.getDrawable(
                                context,
                                value
                        )
                    }
                }
                R.styleable.SettingCardView_scv_secondary_button_text -> {
                    viewBinding.tvSecondaryButton.text = typedArray.getString(attribute)
                }
                R.styleable.SettingCardView_scv_secondary_button_text_color -> {
                    val value = typedArray.getResourceId(attribute, -1)

                    if (value >= 0) {
                        viewBinding.tvSecondaryButton.setTextColor(ContextCompat.getColor(context, value))
                    }
                }
            }
        }
        // The array is recycled only after the loop, because every branch reads from it.
        typedArray.recycle()
    }

    /**
     * Overwrites the subtitle set from XML; setTitle does the same for the title.
     */
    fun setSubtitle(text: String) {
        viewBinding.tvSubtitle.text = text
    }

    fun setTitle(text: String) {
        viewBinding.tvTitle.text = text
    }

    /**
     * The listener is attached to the whole secondary button layout, not only its text, and
     * passing null clears it.
     */
    fun setSecondaryButtonOnClickListener(listener: OnClickListener?) {
        viewBinding.secondaryButtonLayout.setOnClickListener(listener)
    }
}
