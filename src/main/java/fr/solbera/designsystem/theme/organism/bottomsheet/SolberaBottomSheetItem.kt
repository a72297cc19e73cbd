/*
 * Models the two kinds of bottom sheet rows: action rows with an icon and data rows with a
 * selection flag, each with an optional click handler.
 */
package fr.solbera.designsystem.theme.organism.bottomsheet

import androidx.annotation.DrawableRes

sealed class SolberaBottomSheetItem {

    /**
     * The when is exhaustive over the sealed subclasses, so adding a subtype fails to compile
     * until it is handled here.
     */
    val label: String
        get() = when (this) {
            is SolberaBottomSheetActionItem -> title
            is SolberaBottomSheetDataItem -> title
        }

    /**
     * A BottomSheetAction Item
     */
    data class SolberaBottomSheetActionItem(
        val title: String,
        @DrawableRes val iconRes: Int,
        val onClick: (() -> Unit)? = null
    ) : SolberaBottomSheetItem()

    /**
     * A BottomSheetData Item
     */
    data class SolberaBottomSheetDataItem(
        val title: String,
        val selected: Boolean = false,
        val onClick: (() -> Unit)? = null
    ) : SolberaBottomSheetItem()
}
