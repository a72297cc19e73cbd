/*
 * Shows the four black palette entries, plain black and three alpha-suffixed variants, under a
 * "Black Colors" header. It uses the same padded column and shared helpers as the other color
 * previews.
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
internal fun blackColorsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewColorsHeader("Black Colors")

        // Entries are listed in rising suffix order: black, then 38, 40 and 50.
        val colors = listOf(
            SolberaTheme.colors.black.black,
            SolberaTheme.colors.black.blackAlpha38,
            SolberaTheme.colors.black.blackAlpha40,
            SolberaTheme.colors.black.blackAlpha50,
        )
        // Unlike the app preview, the second grid argument here comes from the white palette
        // instead of a black entry.
        PreviewColorsGrid(colors, SolberaTheme.colors.white.whiteAlpha20)
    }
}
