/*
 * Holds one menu row: a drawable icon, its title and its tap callback.
 */
package fr.solbera.designsystem.theme.organism.menu

import androidx.annotation.DrawableRes

data class SolberaMenuItem(
    @DrawableRes val icon: Int,
    val title: String,
    val onClick: () -> Unit,
)
