/*
 * Holds three red shades; each default reads colorMap by property name and throws
 * NullPointerException if absent.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SolberaRedColors(
    val redN1: Color = colorMap["redN1"]!!,
    val redN2: Color = colorMap["redN2"]!!,
    val redN5: Color = colorMap["redN5"]!!,
)
