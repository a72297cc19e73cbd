/*
 * Card that shows a category icon and name, plus an optional pending icon and an optional
 * right-side image. It can only be built with attributes, since the one-argument constructor
 * throws. initUI inflates the layout, then sets wrap-content layout params, the corner radius and
 * the elevation. setEnabled keeps the elevation in step with the enabled state.
 */
package fr.solbera.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import fr.solbera.components.databinding.ViewSpinnerImageTitleBinding
import fr.solbera.components.extension.px
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

/**
 * Can be used to quick pick a category.
 */
class SpinnerImageTitle : CardView {

    val viewBinding by viewBinding(
        ViewSpinnerImageTitleBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback()
    )

    constructor(context: Context) : super(context) {
        throw ExceptionInInitializerError("Constructor not supported")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    private fun initUI() {
        inflate(context, R.layout.view_spinner_image_title, this)

        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The 5f.px elevation here must match the enabled value in setEnabled.
        radius = 15f.px
        cardElevation = 5f.px
    }

    /**
     * icon is a drawable resource id. isPending alone toggles the pending icon and defaults to
     * hidden.
     */
    fun setCategory(name: String, icon: Int, isPending: Boolean = false) {
        viewBinding.ivIcon.setImageResource(icon)
        viewBinding.tvCategory.text = name
        viewBinding.ivIconPending.isVisible = isPending
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled card loses its shadow, and re-enabling restores the value from initUI.
        cardElevation = if (enabled) 5f.px else 0f.px
    }

    fun setRightDrawable(@DrawableRes drawable: Int?) {
        // Null hides the image but leaves the last drawable set on it.
        viewBinding.ivRightDrawable.isVisible = drawable != null
        if (drawable != null) {
            viewBinding.ivRightDrawable.setImageDrawable(
                ContextCompat.getDrawable(context, drawable)
            )
        }
    }
}
