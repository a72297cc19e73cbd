/*
 * Groups white palette colors; each default is read from colorMap by key, and a missing key throws
 * on construction.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaWhiteColors(
    val white: Color = colorMap["white"]!!,
    val whiteAlpha20: Color = colorMap["whiteAlpha20"]!!,
    val whiteAlpha30: Color = colorMap["whiteAlpha30"]!!,
    val whiteAlpha50: Color = colorMap["whiteAlpha50"]!!,
)
