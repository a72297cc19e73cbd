/*
 * Draws one biller connection as a list row and passes taps to the adapter's callback.
 * bindBillerConnection is the only entry point. It first shows a generated hexagon with the
 * biller's initial, then starts a Glide load over it when a logo URL exists. It also maps the
 * status through four when-tables: state text, text color, label background and side indicator.
 * All four share one grouping: pending, five error statuses, and everything else including null. A
 * new status must therefore be placed consistently in each table. Only the message table splits
 * the errors into two texts.
 */
package fr.solbera.billers.connections

import com.amulyakhare.textdrawable.TextDrawable
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.solbera.billers.R
import fr.solbera.billers.databinding.ListitemBillerConnectionBinding
import fr.solbera.components.extension.toColor
import fr.solbera.components.extension.tintedCopy
import fr.solbera.data.billers.models.Biller
import fr.solbera.data.billers.models.BillerConnection

class BillerConnectionsViewHolder private constructor(
    private val viewBinding: ListitemBillerConnectionBinding,
    private val callback: BillerConnectionsAdapter.Callback,
) :
    RecyclerView.ViewHolder(viewBinding.root) {

    companion object {
        fun createViewHolder(
            parent: ViewGroup,
            callback: BillerConnectionsAdapter.Callback
        ): BillerConnectionsViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // still passed so the root's layout params are resolved.
            return BillerConnectionsViewHolder(
                ListitemBillerConnectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                callback
            )
        }
    }

    /**
     * Set at the start of every bind, so it always matches the row currently shown. Reading it
     * before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var billerConnection: BillerConnection


    @DrawableRes
    private fun backgroundDrawableResForStatus(status: BillerConnection.StatusType?): Int {
        // Null and every status not listed fall through to the valid border.
        return when (status) {
            BillerConnection.StatusType.PENDING -> R.drawable.pending_border_background
            BillerConnection.StatusType.WRONGPASS,
            BillerConnection.StatusType.ACTION_NEEDED,
            BillerConnection.StatusType.ADDITIONAL_INFORMATION_NEEDED,
            BillerConnection.StatusType.BUG,
            BillerConnection.StatusType.UNAVAILABLE -> R.drawable.error_border_background
            else -> R.drawable.valid_border_background
        }
    }

    @ColorRes
    private fun colorResForStatus(status: BillerConnection.StatusType?): Int {
        // Same grouping as the border table, so text color and border always agree for a given
        // status.
        return when (status) {
            BillerConnection.StatusType.PENDING -> R.color.sunny
            BillerConnection.StatusType.WRONGPASS,
            BillerConnection.StatusType.ACTION_NEEDED,
            BillerConnection.StatusType.ADDITIONAL_INFORMATION_NEEDED,
            BillerConnection.StatusType.BUG,
            BillerConnection.StatusType.UNAVAILABLE -> R.color.message_error
            else -> R.color.action_n_1
        }
    }

    /**
     * Builds the fallback logo: the hexagon tinted with the biller color, overlaid by a same-sized
     * round text drawable holding the first character of sigle.
     */
    private fun createLogoPlaceholder(biller: Biller): LayerDrawable {
        // A missing biller color gives black, which keeps the default white text.
        val colorInt = biller.color?.toColor() ?: Color.BLACK
        var background = colorInt
        var text = Color.WHITE
        var hasBackgroundColor = false
        // Pure white is replaced by grey_n_5, and the flag forces grey_n_1 text whatever the
        // luminance check says.
        if (background == Color.WHITE) {
            hasBackgroundColor = true
            background = ContextCompat.getColor(itemView.context, R.color.grey_n_5)
        }
        // Luminance above 0.5 switches the text from white to grey_n_1. For example, yellow
        // 0xFFFF00 has luminance about 0.93 and gets grey_n_1 text, while black keeps white text.
        if (hasBackgroundColor || ColorUtils.calculateLuminance(background) > 0.5) {
            text = ContextCompat.getColor(itemView.context, R.color.grey_n_1)
        }
        val drawable =
            ContextCompat.getDrawable(itemView.context, R.drawable.ic_shape_hexa)?.tintedCopy(
                background
            )
        // Sized to the hexagon's intrinsic bounds so both layers line up; if the hexagon drawable
        // is null, the text layer is 0x0. The shape color 0 is transparent, so the hexagon shows
        // behind the letter. A null or empty sigle gives an empty string, leaving only the shape.
        val textDrawable = TextDrawable.builder()
            .beginConfig()
            .width(drawable?.intrinsicWidth ?: 0)
            .height(drawable?.intrinsicHeight ?: 0)
            .textColor(text)
            .endConfig()
            .buildRound(
                biller.sigle?.firstOrNull()?.toString().orEmpty(),
                0
            )

        // Layer order sets drawing order: hexagon first, letter on top.
        return LayerDrawable(
            arrayOf(drawable, textDrawable)
        )
    }

    @DrawableRes
    private fun indicatorDrawableResForStatus(status: BillerConnection.StatusType?): Int {
        return when (status) {
            BillerConnection.StatusType.PENDING -> R.drawable.pending_indicator_background
            BillerConnection.StatusType.WRONGPASS,
            BillerConnection.StatusType.ACTION_NEEDED,
            BillerConnection.StatusType.ADDITIONAL_INFORMATION_NEEDED,
            BillerConnection.StatusType.BUG,
            BillerConnection.StatusType.UNAVAILABLE -> R.drawable.error_indicator_background
            else -> R.drawable.valid_indicator_background
        }
    }

    /**
     * Returns null for null and unlisted statuses; bind uses that to hide the state label.
     */
    private fun messageForStatus(status: BillerConnection.StatusType?): Int? {
        return when (status) {
            BillerConnection.StatusType.PENDING -> R.string.biller_connections_pending
            BillerConnection.StatusType.WRONGPASS,
            BillerConnection.StatusType.ADDITIONAL_INFORMATION_NEEDED -> R.string.biller_connections_update_needed

            BillerConnection.StatusType.ACTION_NEEDED,
            BillerConnection.StatusType.BUG,
            BillerConnection.StatusType.UNAVAILABLE -> R.string.biller_connections_sync_problem

            else -> null
        }
    }


    fun bindBillerConnection(billerConnection: BillerConnection) {
        this.billerConnection = billerConnection

        // Rows are recycled, so any Glide request still targeting this ImageView from a previous
        // connection is cleared. Otherwise it could finish later and overwrite this row's logo.
        Glide.with(itemView.context).clear(viewBinding.ivLogo)
        viewBinding.ivLogo.setImageDrawable(
            createLogoPlaceholder(
                billerConnection.biller
            )
        )
        // A network load starts only when a URL exists; otherwise the generated placeholder stays.
        billerConnection.biller.logoUrl?.let { logoUrl ->
            Glide.with(itemView.context)
                .load(logoUrl)
                .into(viewBinding.ivLogo)
        }

        viewBinding.tvName.text = billerConnection.name

        val messageRes = messageForStatus(billerConnection.status)

        viewBinding.tvState.apply {
            // The text is still reset to empty when hidden, so a recycled row carries no stale
            // message.
            isVisible = messageRes != null
            text = messageRes?.let { context.getString(it) } ?: ""
            setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    colorResForStatus(billerConnection.status)
                )
            )
            setBackgroundResource(
                backgroundDrawableResForStatus(billerConnection.status)
            )
        }

        viewBinding.vIndicator.setBackgroundResource(
            indicatorDrawableResForStatus(billerConnection.status)
        )

        // The arrow shows only for desynced connections, the same condition under which the view
        // model navigates on tap.
        viewBinding.ivArrow.isVisible = billerConnection.isDesynced

        // The listener captures this bind's connection, and each rebind replaces it.
        itemView.setOnClickListener { callback.onBillerConnectionSelected(billerConnection) }
    }
}
