/*
 * Groups three brown shades into one palette; each default comes from colorMap and throws through
 * !! if absent.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaBrownColors(
    val brownN1: Color = colorMap["brownN1"]!!,
    val brownN2: Color = colorMap["brownN2"]!!,
    val brownN5: Color = colorMap["brownN5"]!!
)
