/*
 * Holds four sunny colors whose defaults are read from colorMap under matching keys.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SolberaSunnyColors(
    val lightSunny: Color = colorMap["lightSunny"]!!,
    val sunny: Color = colorMap["sunny"]!!,
    val sunnyAlpha48: Color = colorMap["sunnyAlpha48"]!!,
    val darkSunny: Color = colorMap["darkSunny"]!!,
)
