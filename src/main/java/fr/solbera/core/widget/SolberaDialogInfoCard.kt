/*
 * Defines the cards a dialog can show as Parcelable values. Each subclass takes only a title id
 * and a content id, and sets a fixed background, icon and text colour.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import fr.solbera.core.R
import kotlinx.parcelize.Parcelize

/**
 * Callers never pass the background, icon or colour. So two cards of the same subclass differ only
 * in titleId and contentId.
 */
sealed class SolberaDialogInfoCard(
    open val titleId: Int,
    @DrawableRes val background: Int,
    @DrawableRes val icon: Int,
    open val contentId: Int,
    @ColorRes val textColor: Int
) : Parcelable {
    /**
     * Because this is a data class, equals and hashCode compare only titleId and contentId.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class InfoCard(override val titleId: Int, override val contentId: Int) :
        SolberaDialogInfoCard(
            titleId = titleId,
            background = R.drawable.bg_rounded_12_dp_grey_n_5,
            icon = R.drawable.ic_info_grey_n_1_24dp,
            contentId = contentId,
            textColor = R.color.grey_n_1
        )

    /**
     * Same shape as InfoCard, but with its own background, icon and text colour resources.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class WarningCard(override val titleId: Int, override val contentId: Int) :
        SolberaDialogInfoCard(
            titleId = titleId,
            background = R.drawable.bg_rounded_brown_n_5_12dp,
            icon = R.drawable.ic_warning_brown_n_1_24dp,
            contentId = contentId,
            textColor = R.color.brown_n_1
        )
}
