/*
 * Groups yellow palette colors read by key from colorMap; mediumYellow reads the all-lowercase key
 * mediumyellow.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaYellowColors(
    val yellowN1: Color = colorMap["yellowN1"]!!,
    val yellowN2: Color = colorMap["yellowN2"]!!,
    val mediumYellow: Color = colorMap["mediumyellow"]!!,
)
