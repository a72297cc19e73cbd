/*
 * Renders a titled section for the five app palette colors. A full-width column, padded 8 dp on
 * every side and aligned top-start, places a header above a grid. The shared helpers
 * PreviewColorsHeader and PreviewColorsGrid do the drawing, and this function only picks the
 * title, the color list and an extra color argument.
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

@Composable
@Suppress("unused", "FunctionName")
internal fun appColorsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is emitted first, so it sits at the top of the column above the grid.
        PreviewColorsHeader("App Colors")

        val colors = listOf(
            SolberaTheme.colors.app.appN1,
            SolberaTheme.colors.app.appN2,
            SolberaTheme.colors.app.appN3,
            SolberaTheme.colors.app.appN4,
            SolberaTheme.colors.app.appN5,
        )
        // blackAlpha38 is passed as the grid's second argument, while the checkbox and error
        // previews leave it out.
        PreviewColorsGrid(colors, SolberaTheme.colors.black.blackAlpha38)
    }
}
