/*
 * Defines the rows a dialog can list as Parcelable values. Each subclass takes its text settings
 * from the caller and fixes its own icon and text colour.
 */
package fr.solbera.core.widget

import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.annotation.DrawableRes
import fr.solbera.core.R
import kotlinx.parcelize.Parcelize

/**
 * Only subclasses choose drawable and textColor, so callers set the text fields alone. A null
 * drawable means the row has no icon.
 */
sealed class SolberaDialogContentItem(
    open val textId: Int,
    open val textBoldId: Int?,
    open val isTextIdItalic: Boolean,
    @DrawableRes val drawable: Int?,
    val textColor: Int
) : Parcelable {

    /**
     * Parcelize writes only these three constructor values. When the row is read back, drawable
     * and textColor come from the constants again.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    class CheckItem(
        override val textId: Int,
        override val textBoldId: Int? = null,
        override val isTextIdItalic: Boolean = false
    ) : SolberaDialogContentItem(
        textId = textId,
        textBoldId = textBoldId,
        isTextIdItalic = isTextIdItalic,
        drawable = R.drawable.ic_check_green_16dp,
        textColor = R.color.grey_n_1
    )

    /**
     * Unlike CheckItem, this row defaults to italic text and carries no icon.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    class BulletItem(
        override val textId: Int,
        override val textBoldId: Int? = null,
        override val isTextIdItalic: Boolean = true
    ) : SolberaDialogContentItem(
        textId = textId,
        textBoldId = textBoldId,
        isTextIdItalic = isTextIdItalic,
        drawable = null,
        textColor = R.color.grey_n_1
    )
}
