/*
 * Loads a bank logo from a URL with Glide, either into an ImageView or into a callback, and falls
 * back to a grey bank drawable scaled to a logoSize square. With a URL, both functions center-crop
 * the image, round its corners by radiusSize pixels and request a logoSize square. Both return
 * right after starting the request, so the fallback code runs only for a null URL.
 */
package fr.solbera.components.views

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.solbera.components.R
import fr.solbera.components.extension.resizeBitmap

@Suppress("MagicNumber")
fun ImageView.loadBankLogo(
    logoUrl: String?,
    @Px logoSize: Int,
    @Px radiusSize: Int,
) {
    // The same grey drawable is both the placeholder and the error image, so a failed load leaves
    // the grey logo showing.
    @DrawableRes val bankGreyPlaceholder = R.drawable.ic_bank_grey_n_2
    if (logoUrl != null) {
        Glide
            .with(context)
            .load(logoUrl)
            .transforms(
                CenterCrop(),
                RoundedCorners(radiusSize)
            )
            .override(logoSize)
            .placeholder(bankGreyPlaceholder)
            .error(bankGreyPlaceholder)
            .into(this)
        return
    }
    // The drawable is drawn at its intrinsic size before resizeBitmap scales it, and the non-null
    // assertion throws if the resource cannot be loaded.
    val originalBitmap = ContextCompat.getDrawable(context, bankGreyPlaceholder)!!.toBitmap()
    val resizedBitmap = originalBitmap.resizeBitmap(logoSize, logoSize)
    // Cancels an earlier URL load so that it cannot replace this bitmap later.
    Glide.with(context).clear(this)
    setImageBitmap(resizedBitmap)
}

@Suppress("MagicNumber")
fun Context.loadBankLogo(
    logoUrl: String?,
    @Px logoSize: Int,
    @Px radiusSize: Int,
    callback: (Drawable?) -> Unit,
) {
    @DrawableRes val bankGreyPlaceholder = R.drawable.ic_bank_grey_n_2
    // This drawable is what the failure listener passes back, and unlike the null-URL path it is
    // not resized.
    val defaultLogo = ContextCompat.getDrawable(this, bankGreyPlaceholder)
    if (logoUrl != null) {
        Glide
            .with(this)
            .load(logoUrl)
            .transforms(
                CenterCrop(),
                RoundedCorners(radiusSize)
            ).override(logoSize)
            .placeholder(bankGreyPlaceholder)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback.invoke(defaultLogo)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback.invoke(resource)
                    return false
                }
            })
            .submit()
        return
    }
    val originalBitmap = ContextCompat.getDrawable(this, bankGreyPlaceholder)!!.toBitmap()
    val resizedBitmap = originalBitmap.resizeBitmap(logoSize, logoSize)
    // For a null URL the callback runs before this function returns.
    callback.invoke(BitmapDrawable(resources, resizedBitmap))
}
