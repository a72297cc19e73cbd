/*
 * Holds two purple colors, each defaulting to the colorMap entry under its own name.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SolberaPurpleColors(
    val lavender: Color = colorMap["lavender"]!!,
    val bluepurple: Color = colorMap["bluepurple"]!!,
)
