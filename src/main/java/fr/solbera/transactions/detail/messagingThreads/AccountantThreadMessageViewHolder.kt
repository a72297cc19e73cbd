/*
 * Binds a message from the other party of a thread, showing its date, its trimmed text and an
 * avatar. The avatar first shows a drawable built from the creator's acronym and color. Glide then
 * loads the business unit logo from the URL given at construction and crops it to a circle. Once
 * the logo is ready, it is replaced by a bitmap composed onto a background drawable.
 * createViewHolder inflates the layout without attaching it to the parent, and bindView drives
 * each bind.
 */
package fr.solbera.transactions.detail.messagingThreads

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import fr.solbera.components.extension.createTextDrawable
import fr.solbera.components.extension.px
import fr.solbera.components.getBusinessUnitLogoBitmap
import fr.solbera.core.utils.Formats
import fr.solbera.data.banks.models.MessagingThreadMessage
import fr.solbera.transactions.R
import fr.solbera.transactions.databinding.ListitemAccountantThreadMessageBinding

/**
 * businessUnitLogoUrl is fixed per holder, so a recycled holder keeps loading the URL it was
 * created with.
 */
class AccountantThreadMessageViewHolder(
    private val viewBinding: ListitemAccountantThreadMessageBinding,
    private val businessUnitLogoUrl: String
) : RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            businessUnitLogoUrl: String
        ): AccountantThreadMessageViewHolder {
            return AccountantThreadMessageViewHolder(
                ListitemAccountantThreadMessageBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ),
                businessUnitLogoUrl
            )
        }
    }

    private fun initLogo(message: MessagingThreadMessage) {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Sizes come from the system display metrics. On a density of 2, 30dp gives 60 px for the
        // avatar, and 12sp gives 24 px for the label at default font scale.
        val avatarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, displayMetrics).toInt()
        val labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics).toInt()
        val placeholder = itemView.context.createTextDrawable(
            avatarSize,
            message.creator.acronym,
            labelSize,
            message.creator.color
        )

        // This is set before the load starts, so a recycled row does not show the previous
        // message's logo while Glide fetches.
        viewBinding.ivAccountantLogo.setImageDrawable(placeholder)

        Glide
            .with(itemView.context)
            .load(businessUnitLogoUrl)
            .signature(ObjectKey(businessUnitLogoUrl))
            .apply(RequestOptions.circleCropTransform())
            .placeholder(placeholder)
            .override(60.px)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable into the view after this
                    // callback. Posting defers the composed bitmap so it lands after that and is
                    // not overwritten.
                    viewBinding.ivAccountantLogo.post {
                        val bitmap: Bitmap = getBusinessUnitLogoBitmap(
                            context = itemView.context,
                            background = R.drawable.bg_business_unit_logo_60dp,
                            logo = resource
                        )

                        viewBinding.ivAccountantLogo.setImageBitmap(bitmap)
                    }

                    return false
                }

                // Returning false leaves failure handling to Glide, and with no error drawable
                // set, the acronym placeholder stays visible.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .into(viewBinding.ivAccountantLogo)
    }

    fun bindView(message: MessagingThreadMessage) {
        initLogo(message)

        viewBinding.tvDate.text = Formats.fullDateFormatWithSlashes.format(message.createdAt)
        // A null content leaves the text view empty.
        viewBinding.tvMessage.text = message.content?.trim()
    }
}
