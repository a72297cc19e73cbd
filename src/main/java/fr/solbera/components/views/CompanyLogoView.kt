/*
 * Shows a company logo: a circular image loaded from a URL, with a loader visible while it loads,
 * or, without a URL, a text drawable built from an acronym or a fixed placeholder drawable. Each
 * constructor inflates the layout into this view, then sizes the logo, loader and badge from XML
 * attributes with dimension defaults. loadLogo shows the loader before a Glide request and hides
 * it from the request listener, or hides it at once on the local path. showBadge and showOutline
 * only change the badge's visibility and the logo's padding.
 */
package fr.solbera.components.views

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import fr.solbera.components.R
import fr.solbera.components.databinding.ViewCompanyLogoBinding
import fr.solbera.components.extension.colorToString
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.components.extension.px
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback

class CompanyLogoView : FrameLayout {

    /**
     * This binds to children already added to this view rather than inflating its own, so it must
     * not be read before initUI has inflated the layout.
     */
    private val viewBinding: ViewCompanyLogoBinding by viewBinding(
        ViewCompanyLogoBinding::class.java,
        CreateMethod.BIND,
        false,
        emptyVbCallback(),
    )

    constructor(context: Context) : super(context) {
        initUI(null)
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

    private fun initUI(attributeSet: AttributeSet?) {
        // Passing this as the root attaches the inflated views directly to this FrameLayout, which
        // is what the BIND binding expects to find.
        LayoutInflater.from(context).inflate(R.layout.view_company_logo, this)

        // With a null attribute set, as from the one-argument constructor, every lookup falls back
        // to its dimension resource.
        context.obtainStyledAttributes(attributeSet, R.styleable.CompanyLogoView, 0, 0).run {
            getDimensionPixelSize(
                R.styleable.CompanyLogoView_clv_logo_size,
                context.resources.getDimensionPixelSize(R.dimen.company_logo_view_logo_default_size),
            ).also { logoSize ->
                viewBinding.ivLogo.apply {
                    // Each child is made square, so a logo size of 40 pixels sets both width and
                    // height to 40.
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = logoSize
                        height = logoSize
                    }
                }
            }

            getDimensionPixelSize(
                R.styleable.CompanyLogoView_clv_loader_size,
                context.resources.getDimensionPixelSize(R.dimen.company_logo_view_loader_default_size),
            ).also { loaderSize ->
                viewBinding.lavLoader.apply {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = loaderSize
                        height = loaderSize
                    }
                }
            }

            getDimensionPixelSize(
                R.styleable.CompanyLogoView_clv_badge_size,
                context.resources.getDimensionPixelSize(R.dimen.company_logo_view_badge_default_size),
            ).also { badgeSize ->
                viewBinding.ivBadge.apply {
                    updateLayoutParams<ViewGroup.LayoutParams> {
                        width = badgeSize
                        height = badgeSize
                    }
                }
            }

            // This releases the TypedArray, so no attribute may be read after it.
            recycle()
        }
    }

    fun loadLogo(
        logoUrl: String?,
        acronym: String? = null,
        textColor: String? = null,
        @DrawableRes placeholderDrawableId: Int = R.drawable.illu_company_logo,
        showPlaceholder: Boolean = true,
    ) {
        if (logoUrl != null) {
            // The loader stays visible until one of the listener callbacks below hides it.
            viewBinding.lavLoader.visibility = View.VISIBLE
            Glide
                .with(context)
                .load(logoUrl)
                .apply(
                    if (showPlaceholder) {
                        RequestOptions.circleCropTransform()
                            .placeholder(R.drawable.illu_company_logo_placeholder)
                    } else {
                        RequestOptions.circleCropTransform()
                    },
                ).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // The change is posted to the view's message queue and skipped if the view
                        // has left the window by then.
                        post {
                            if (isAttachedToWindow) {
                                viewBinding.lavLoader.visibility = View.GONE
                            }
                        }
                        // Returning false lets Glide complete the failed request in its usual way.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        post {
                            if (isAttachedToWindow) {
                                viewBinding.lavLoader.visibility = View.GONE
                            }
                        }
                        // Returning false lets Glide set the loaded drawable into ivLogo itself.
                        return false
                    }
                }).into(viewBinding.ivLogo)
        } else {
            // Without a URL, an acronym takes precedence, and placeholderDrawableId is used only
            // when acronym is null.
            val logo: Drawable? = if (acronym != null) {
                // Uses system display metrics, not this context's. For example, at density 2.0,
                // 32dp gives 64px, and 12sp at font scale 1 gives 24px. The value passed as
                // fontSize is therefore in pixels.
                val displayMetrics = Resources.getSystem().displayMetrics
                val sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, displayMetrics).toInt()
                val textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics).toInt()
                // The textColor argument is passed on as the background color, and without it the
                // vibrantgreen color is converted to a string.
                val defaultTextColor = ContextCompat.getColor(context, R.color.vibrantgreen).colorToString()
                context.createTextDrawable(
                    iconSize = sizePx,
                    text = acronym,
                    fontSize = textSizePx,
                    backgroundColor = textColor ?: defaultTextColor,
                )
            } else {
                ContextCompat.getDrawable(context, placeholderDrawableId)
            }

            // Cancels an earlier URL load so that it cannot replace this drawable later.
            Glide.with(context).clear(viewBinding.ivLogo)
            viewBinding.ivLogo.setImageDrawable(logo)
            // No request runs on this path, so the loader is hidden at once.
            viewBinding.lavLoader.visibility = View.GONE
        }
    }

    fun showBadge(show: Boolean) {
        // GONE rather than INVISIBLE means a hidden badge takes no space in the layout.
        viewBinding.ivBadge.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showOutline(show: Boolean) {
        // The same padding is applied to all four sides of the logo, and 0 removes it.
        viewBinding.ivLogo.setPadding(
            if (show) {
                1.px
            } else {
                0
            },
        )
    }
}
