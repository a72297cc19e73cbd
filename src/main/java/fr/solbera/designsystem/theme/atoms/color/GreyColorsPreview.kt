/*
 * Renders the grey palette preview section: a padded, full-width Column holding a "Grey Colors"
 * header above a grid of seventeen grey tokens taken from SolberaTheme.colors. It uses the same
 * layout as the blue, red and third-party preview objects in this package. Unlike them, it also
 * sets the background color of the grid's items.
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
internal object GreyColorsPreview {
    /**
     * The invoke operator lets this block be called as GreyColorsPreview().
     */
    @Composable
    operator fun invoke() {
        // This is the same column setup as the sibling previews: full width, 8 dp padding,
        // children stacked from the top and aligned to the start.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Grey Colors")
            // Seventeen grey tokens, several with alpha suffixes in their names, are passed in
            // this order. The blue, red and third-party previews leave backgroundItemColor at the
            // grid's default, but this call sets it to SolberaTheme.colors.black.blackAlpha38.
            PreviewColorsGrid(
                colors = listOf(
                    SolberaTheme.colors.grey.greyN1,
                    SolberaTheme.colors.grey.greyN1Alpha00,
                    SolberaTheme.colors.grey.greyN1Alpha10,
                    SolberaTheme.colors.grey.greyN1Alpha20,
                    SolberaTheme.colors.grey.greyN1Alpha50,
                    SolberaTheme.colors.grey.greyN2,
                    SolberaTheme.colors.grey.greyN2Alpha00,
                    SolberaTheme.colors.grey.greyN2Alpha10,
                    SolberaTheme.colors.grey.greyN3,
                    SolberaTheme.colors.grey.greyN3Alpha25,
                    SolberaTheme.colors.grey.greyN3Alpha50,
                    SolberaTheme.colors.grey.greyN4,
                    SolberaTheme.colors.grey.greyN45,
                    SolberaTheme.colors.grey.greyN4Alpha50,
                    SolberaTheme.colors.grey.greyN5,
                    SolberaTheme.colors.grey.greyN55,
                    SolberaTheme.colors.grey.greyN6,
                ),
                backgroundItemColor = SolberaTheme.colors.black.blackAlpha38,
            )
        }
    }
}
