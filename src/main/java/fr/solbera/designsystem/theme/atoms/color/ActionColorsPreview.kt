/*
 * Draws the action palette as a column with an "Action Colors" header followed by a grid of four
 * colors from SolberaTheme.colors.action, in the order they are listed. The swatches come from the
 * theme, so the preview changes when the theme's action colors change.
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

internal object ActionColorsPreview {
    /**
     * Declared as the operator invoke, so callers can write ActionColorsPreview() inside a
     * composable as if it were a composable function.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Action Colors")
            val colors = arrayOf(
                SolberaTheme.colors.action.actionN1,
                SolberaTheme.colors.action.actionN1Alpha20,
                SolberaTheme.colors.action.actionN1Alpha50,
                SolberaTheme.colors.action.actionN2,
            )
            PreviewColorsGrid(
                colors = colors.toList(),
            )
        }
    }
}
