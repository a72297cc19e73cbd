/*
 * Describes one trailing top-bar action; tint defaults to null, enabled defaults to true.
 */
package fr.solbera.designsystem.theme.organism.topbar

import androidx.compose.ui.graphics.Color

data class SolberaTopBarEndIcon(
    val icon: Int,
    val endIconColor: Color? = null,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
