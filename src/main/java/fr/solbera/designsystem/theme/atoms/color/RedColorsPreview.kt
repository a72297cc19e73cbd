/*
 * Renders the red palette preview: a "Red Colors" header over a grid of three red tokens from
 * SolberaTheme.colors, inside a full-width Column padded by 8 dp.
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

@Suppress("ktlint:standard:function-naming")
internal object RedColorsPreview {
    /**
     * As an operator, invoke lets callers write RedColorsPreview() inside other composables.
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
            PreviewColorsHeader("Red Colors")
            // Only redN1, redN2 and redN5 are listed. No backgroundItemColor is given, so the
            // grid's default applies.
            PreviewColorsGrid(
                colors = listOf(
                    SolberaTheme.colors.red.redN1,
                    SolberaTheme.colors.red.redN2,
                    SolberaTheme.colors.red.redN5,
                ),
            )
        }
    }
}
