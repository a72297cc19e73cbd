/*
 * Models a list item's kind. Default is selectable and may carry a selected background; Checkbox
 * holds its check state and callback and is not selectable.
 */
package fr.solbera.designsystem.theme.molecules.list

import androidx.compose.ui.graphics.Color

sealed class SolberaListItemType(
    val isSelectable: Boolean
) {
    data class Default(val selectedBackgroundColor: Color? = null) : SolberaListItemType(isSelectable = true)

    data class Checkbox(
        val isChecked: Boolean = false,
        val onCheckedChange: (Boolean) -> Unit,
    ) : SolberaListItemType(isSelectable = false)
}
