/*
 * Binds one biller row of a RecyclerView list: its name, a click callback and a logo. bindView
 * first shows a generated placeholder, a tinted hexagon with the first character of the biller's
 * sigle drawn over it. Glide then replaces that placeholder with the image at logoUrl, when there
 * is one. Instances come only through createViewHolder, which inflates the row layout without
 * attaching it to the parent.
 */
package fr.solbera.billers.billers

import com.amulyakhare.textdrawable.TextDrawable
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.solbera.billers.R
import fr.solbera.billers.databinding.ListitemBillerBinding
import fr.solbera.components.extension.tintedCopy
import fr.solbera.components.extension.toColor
import fr.solbera.data.billers.models.Biller

class BillersViewHolder private constructor(
    private val viewBinding: ListitemBillerBinding,
    private val callback: BillersAdapter.Callback,
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Builds two layers: layer 0 is the hexagon tinted with the biller color, which is black when
     * the color is null or toColor gives null, and layer 1 is the letter drawn over it.
     */
    private fun createLogoPlaceholder(biller: Biller): LayerDrawable {
        val backgroundColor = biller.color?.toColor() ?: Color.BLACK

        // A white hexagon would be invisible, so fall back to a light grey
        @ColorInt val finalBackgroundColor = if (Color.WHITE == backgroundColor) {
            ContextCompat.getColor(itemView.context, R.color.grey_n_5)
        } else {
            backgroundColor
        }

        // Dark text on light backgrounds, white text otherwise
        @ColorInt val textColor = if (backgroundColor == Color.WHITE || ColorUtils.calculateLuminance(backgroundColor) > 0.5) {
            ContextCompat.getColor(itemView.context, R.color.grey_n_1)
        } else {
            Color.WHITE
        }

        val layers = arrayOfNulls<Drawable?>(2)
        val hexagonDrawable = ContextCompat.getDrawable(itemView.context, R.drawable.ic_shape_hexa)?.tintedCopy(finalBackgroundColor)
        layers[0] = hexagonDrawable

        // If the hexagon resource cannot be loaded, both sizes fall back to 0.
        val hexagonWidth = hexagonDrawable?.intrinsicWidth ?: 0
        val hexagonHeight = hexagonDrawable?.intrinsicHeight ?: 0

        // The text layer takes the hexagon's size so the two layers line up. It shows only the
        // first character of sigle, or an empty string when sigle is null or empty, on a rect of
        // color 0, which is transparent.
        val sigleDrawable = TextDrawable
            .builder()
            .beginConfig()
            .width(hexagonWidth)
            .height(hexagonHeight)
            .textColor(textColor)
            .bold()
            .endConfig()
            .buildRect(biller.sigle?.firstOrNull()?.toString() ?: "", 0)

        layers[1] = sigleDrawable

        return LayerDrawable(layers)
    }

    fun bindView(biller: Biller) {
        itemView.setOnClickListener {
            callback.onBillerSelectedCallback(biller)
        }

        // Cancels any Glide load still pending on this recycled view, so an earlier biller's logo
        // cannot land on this row after the placeholder is set.
        Glide.with(itemView.context).clear(viewBinding.ivLogo)

        viewBinding.ivLogo.setImageDrawable(createLogoPlaceholder(biller))

        // Without a logoUrl the placeholder stays; otherwise it shows until Glide's image arrives.
        biller.logoUrl?.let {
            Glide
                .with(itemView.context)
                .load(it)
                .into(viewBinding.ivLogo)
        }

        viewBinding.tvName.text = biller.name
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, callback: BillersAdapter.Callback): BillersViewHolder {
            return BillersViewHolder(
                ListitemBillerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                callback,
            )
        }
    }
}
