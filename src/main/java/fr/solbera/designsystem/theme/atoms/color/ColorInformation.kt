/*
 * Groups the semantic status palettes (success, error, warning, info, highlight), each a trio of
 * primary, secondary and tertiary colors whose defaults are read from colorMap by key whenever an
 * instance is built; callers can override any trio or single color through the data-class
 * constructors or copy.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ColorInformation(
    val success: Success = Success(),
    val error: Error = Error(),
    val warning: Warning = Warning(),
    val info: Info = Info(),
    val highlight: Highlight = Highlight(),
) {
    @Immutable
    data class Success(
        val primary: Color = colorMap["kiwiN1"]!!,
        val secondary: Color = colorMap["kiwiN2"]!!,
        val tertiary: Color = colorMap["kiwiN5"]!!,
    )

    @Immutable
    data class Error(
        val primary: Color = colorMap["redN1"]!!,
        val secondary: Color = colorMap["redN2"]!!,
        val tertiary: Color = colorMap["redN5"]!!,
    )

    @Immutable
    data class Warning(
        val primary: Color = colorMap["brownN1"]!!,
        val secondary: Color = colorMap["brownN2"]!!,
        val tertiary: Color = colorMap["brownN5"]!!,
    )

    @Immutable
    data class Info(
        val primary: Color = colorMap["greyN1"]!!,
        val secondary: Color = colorMap["greyN2"]!!,
        val tertiary: Color = colorMap["greyN5"]!!,
    )

    @Immutable
    data class Highlight(
        val primary: Color = colorMap["azurN1"]!!,
        val secondary: Color = colorMap["azurN2"]!!,
        val tertiary: Color = colorMap["azurN4"]!!,
    )
}
