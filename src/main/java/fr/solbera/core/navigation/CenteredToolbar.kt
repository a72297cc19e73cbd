/*
 * Toolbar that shows its title in its own centred child view instead of the built-in title: either
 * a single-line text view or a 32.px-high image. Both views are created lazily on first use and
 * added to the toolbar once. setTitle and setDrawableTitle each make one of them visible and hide
 * the other. getTitle, setSingleLine and setTitleTextColor all act on the centred text view, and
 * every constructor applies the same edge-to-edge padding.
 */
package fr.solbera.core.navigation

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import fr.solbera.components.extension.applyPaddingEdgeToEdge
import fr.solbera.components.extension.px
import fr.solbera.core.R

class CenteredToolbar :
    Toolbar {
    /**
     * Both views stay null until their getter first runs; the getter then creates the view, adds
     * it with addView and reuses it afterwards.
     */
    private var centeredTitleTextView: TextView? = null
    private var centeredTitleImageView: ImageView? = null

    /**
     * Each constructor path makes the same applyPaddingEdgeToEdge(true, false) call, so the
     * padding is identical however the toolbar is built.
     */
    constructor(context: Context) : super(context) {
        this.applyPaddingEdgeToEdge(true, false)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.applyPaddingEdgeToEdge(true, false)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.applyPaddingEdgeToEdge(true, false)
    }

    /**
     * Resolves the string and delegates to the CharSequence overload, so both overloads end up in
     * the centred text view.
     */
    override fun setTitle(@StringRes resId: Int) {
        setTitle(resources.getString(resId))
    }

    /**
     * super.setTitle is never called, so only the centred text view shows the title; the image is
     * hidden so the two never show together.
     */
    override fun setTitle(title: CharSequence?) {
        getCenteredTitleImageView().visibility = GONE
        getCenteredTitleTextView().visibility = VISIBLE
        getCenteredTitleTextView().text = title
    }

    /**
     * Width wraps the image and height is fixed at 32.px, centred inside the toolbar.
     */
    private fun getCenteredTitleImageView(): ImageView {
        if (centeredTitleImageView == null) {
            centeredTitleImageView = ImageView(context)
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 32.px)
            params.gravity = Gravity.CENTER
            centeredTitleImageView!!.layoutParams = params
            addView(centeredTitleImageView)
        }

        return centeredTitleImageView!!
    }

    private fun getCenteredTitleTextView(): TextView {
        if (centeredTitleTextView == null) {
            // setTextAppearance runs first, so the typeface, colour, size and line settings that
            // follow override whatever the appearance sets.
            centeredTitleTextView = AppCompatTextView(context)

            centeredTitleTextView!!.setTextAppearance(
                context,
                R.style.TextAppearance_AppCompat_Widget_ActionBar_Title,
            )
            centeredTitleTextView!!.typeface = ResourcesCompat.getFont(context, R.font.nunito_semibold)
            centeredTitleTextView!!.setSingleLine()
            centeredTitleTextView!!.ellipsize = TextUtils.TruncateAt.END
            centeredTitleTextView!!.gravity = Gravity.CENTER
            centeredTitleTextView!!.setTextColor(Color.WHITE)
            centeredTitleTextView!!.setTextSize(COMPLEX_UNIT_SP, 16f)
            // remove extra font padding
            centeredTitleTextView?.setIncludeFontPadding(false)
            // reduce line spacing
            centeredTitleTextView?.setLineSpacing(0f, 0.7f)
            // Gravity.CENTER on the Toolbar layout params centres the view within the toolbar
            // rather than starting it after the navigation icon.
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            centeredTitleTextView!!.layoutParams = params
            addView(centeredTitleTextView)
        }

        return centeredTitleTextView!!
    }

    /**
     * Reads the centred text view, so calling this before any title is set still creates and adds
     * an empty text view.
     */
    override fun getTitle(): CharSequence {
        return getCenteredTitleTextView().text.toString()
    }

    /**
     * Mirror of setTitle: the image is shown and the text view is hidden.
     */
    fun setDrawableTitle(@DrawableRes resId: Int) {
        getCenteredTitleImageView().visibility = VISIBLE
        getCenteredTitleTextView().visibility = GONE
        getCenteredTitleImageView().setImageResource(resId)
    }

    /**
     * Affects only the text title; an image title is unchanged.
     */
    fun setSingleLine(status: Boolean) {
        getCenteredTitleTextView().setSingleLine(status)
    }

    /**
     * Colours the centred text view, since the built-in title is never used.
     */
    override fun setTitleTextColor(@ColorInt color: Int) {
        getCenteredTitleTextView().setTextColor(color)
    }
}
