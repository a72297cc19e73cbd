/*
 * Bundles green shades, each defaulting to the colorMap entry keyed by its field name.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Explicit arguments override single entries, and defaults are read again for each instance at
 * construction.
 */
@Immutable
data class SolberaGreenColors(
    val vibrantGreen: Color = colorMap["vibrantGreen"] as Color,
    val green: Color = colorMap["green"] as Color,
    val darkGreen: Color = colorMap["darkGreen"] as Color,
    val kiwiN1: Color = colorMap["kiwiN1"] as Color,
    val kiwiN2: Color = colorMap["kiwiN2"] as Color,
    val kiwiN5: Color = colorMap["kiwiN5"] as Color,
)
