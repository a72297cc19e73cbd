/*
 * Holds two orange shades, each defaulting to its same-named colorMap entry cast to Color.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaOrangeColors(
    val orangeN1: Color = colorMap["orangeN1"] as Color,
    val orangeN3: Color = colorMap["orangeN3"] as Color,
)
