/*
 * Draws the sunny palette as a column with a "Sunny Colors" header and a grid of four colors from
 * SolberaTheme.colors.sunny, with lightSunny first and darkSunny last.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

internal object SunnyColorsPreview {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Sunny Colors")
            // The colors are read from SolberaTheme each time this body runs, then converted with
            // toList for the grid's colors parameter.
            val colors = arrayOf(
                SolberaTheme.colors.sunny.lightSunny,
                SolberaTheme.colors.sunny.sunny,
                SolberaTheme.colors.sunny.sunnyAlpha48,
                SolberaTheme.colors.sunny.darkSunny,
            )
            PreviewColorsGrid(
                colors = colors.toList(),
            )
        }
    }
}
