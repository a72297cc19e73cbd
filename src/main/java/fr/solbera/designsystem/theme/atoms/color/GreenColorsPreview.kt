/*
 * Draws the green palette as a column with a "Green Colors" header and then a grid of six colors
 * from SolberaTheme.colors.green, passed as a list in declaration order.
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

/**
 * Renders the green palette as a header plus a swatch grid. It takes no parameters, so what it
 * shows depends only on the colors SolberaTheme supplies.
 */
internal object GreenColorsPreview {
    @Composable
    operator fun invoke() {
        // Padding is applied after fillMaxWidth, so the column spans the full width and its
        // content is inset 8 dp on every side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Green Colors")
            // The array is converted to a list that keeps this order, with vibrantGreen first and
            // kiwiN5 last.
            val colors = arrayOf(
                SolberaTheme.colors.green.vibrantGreen,
                SolberaTheme.colors.green.green,
                SolberaTheme.colors.green.darkGreen,
                SolberaTheme.colors.green.kiwiN1,
                SolberaTheme.colors.green.kiwiN2,
                SolberaTheme.colors.green.kiwiN5,
            )
            PreviewColorsGrid(
                colors = colors.toList(),
            )
        }
    }
}
