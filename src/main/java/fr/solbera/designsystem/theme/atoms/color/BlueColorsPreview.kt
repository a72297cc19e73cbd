/*
 * Renders a titled preview section for the blue palette of SolberaTheme. The composable invoke
 * lays out a full-width Column with 8 dp padding. Inside it, a PreviewColorsHeader sits above a
 * PreviewColorsGrid, and the grid receives eleven blue colors read from SolberaTheme.colors during
 * composition.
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
 * Preview block listing the blue colors of the theme.
 */
@Suppress("ktlint:standard:function-naming")
internal object BlueColorsPreview {
    /**
     * Declared as an operator so the object can be called like a composable function, as
     * BlueColorsPreview().
     */
    @Composable
    operator fun invoke() {
        // Children are stacked from the top and aligned to the start edge, which keeps the header
        // directly above the grid inside the padded area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Blue Colors")
            // No backgroundItemColor is passed, so the grid uses its own default for that
            // parameter. Showing another blue token means adding it to this list, which currently
            // holds eleven entries in the order given.
            PreviewColorsGrid(
                colors = listOf(
                    SolberaTheme.colors.blue.darkSkyBlue,
                    SolberaTheme.colors.blue.skyBlueN1,
                    SolberaTheme.colors.blue.skyBlueN1Alpha60,
                    SolberaTheme.colors.blue.skyBlueN2,
                    SolberaTheme.colors.blue.skyBlueN3,
                    SolberaTheme.colors.blue.aqua,
                    SolberaTheme.colors.blue.darkAqua,
                    SolberaTheme.colors.blue.azurN1,
                    SolberaTheme.colors.blue.azurN2,
                    SolberaTheme.colors.blue.azurN4,
                    SolberaTheme.colors.blue.azurN5,
                ),
            )
        }
    }
}
