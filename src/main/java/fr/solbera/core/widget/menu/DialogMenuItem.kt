/*
 * Holds the data for one menu row: a text given as a resource id or a string, its colour, an
 * optional icon, a selected flag and a click action.
 */
package fr.solbera.core.widget.menu

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.solbera.core.R as ResourceIds

data class DialogMenuItem(
    @StringRes val textId: Int? = null,
    val text: String? = null,
    @ColorRes val textColor: Int = ResourceIds.color.grey_n_1,
    @DrawableRes val drawableId: Int? = null,
    val selected: Boolean = false,
    val callback: () -> Unit
)
