/*
 * Renders the third-party palette preview: a padded, full-width Column holding a "Third Party
 * Colors" header and a grid of ten numbered third-party tokens read from SolberaTheme.colors. It
 * follows the same header-then-grid layout as the other color previews in this package.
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
internal object ThirdPartyColorsPreview {
    /**
     * The invoke operator lets the object be used as ThirdPartyColorsPreview() from composable
     * code.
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
            PreviewColorsHeader("Third Party Colors")
            // Tokens 1 through 10 are passed in numeric order with no backgroundItemColor, so the
            // grid uses its default item background. Any new third-party token must be added to
            // this list to appear in the preview.
            PreviewColorsGrid(
                colors = listOf(
                    SolberaTheme.colors.thirdParty.thirdPartyColor1,
                    SolberaTheme.colors.thirdParty.thirdPartyColor2,
                    SolberaTheme.colors.thirdParty.thirdPartyColor3,
                    SolberaTheme.colors.thirdParty.thirdPartyColor4,
                    SolberaTheme.colors.thirdParty.thirdPartyColor5,
                    SolberaTheme.colors.thirdParty.thirdPartyColor6,
                    SolberaTheme.colors.thirdParty.thirdPartyColor7,
                    SolberaTheme.colors.thirdParty.thirdPartyColor8,
                    SolberaTheme.colors.thirdParty.thirdPartyColor9,
                    SolberaTheme.colors.thirdParty.thirdPartyColor10,
                ),
            )
        }
    }
}
