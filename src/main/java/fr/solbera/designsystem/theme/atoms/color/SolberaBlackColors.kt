/*
 * Groups black shades into one palette, each defaulting to its colorMap entry; a missing key
 * throws at construction.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaBlackColors(
    val black: Color = colorMap["black"]!!,
    val blackAlpha38: Color = colorMap["blackAlpha38"]!!,
    val blackAlpha40: Color = colorMap["blackAlpha40"]!!,
    val blackAlpha50: Color = colorMap["blackAlpha50"]!!
)
