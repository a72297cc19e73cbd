/*
 * Presents the four error palette entries under an "Error Colors" header. It follows the same
 * header-then-grid column pattern as the app, black and checkbox previews.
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
internal fun errorColorsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewColorsHeader("Error Colors")

        // editextErrorLogo and drawableErrorLogo are separate palette entries, and each goes into
        // the grid as its own list element.
        val colors = listOf(
            SolberaTheme.colors.error.error,
            SolberaTheme.colors.error.messageError,
            SolberaTheme.colors.error.editextErrorLogo,
            SolberaTheme.colors.error.drawableErrorLogo,
        )
        // As in the checkbox preview, no second grid argument is given.
        PreviewColorsGrid(colors)
    }
}
