/*
 * Groups the brand background colours into three levels plus one inverted colour. Each level
 * object is built from the scheme given here, so all of them share one light or dark choice.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandBackgroundColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandBackgroundScheme {
    /**
     * Each level has its own interface type, so the primary level can hold gradient members that
     * the other two lack.
     */
    override val primary: BrandColorScheme.BrandBackgroundScheme.BrandBackgroundPrimary =
        BrandBackgroundPrimaryColors(scheme)
    override val secondary: BrandColorScheme.BrandBackgroundScheme.BrandBackgroundSecondary =
        BrandBackgroundSecondaryColors(scheme)
    override val tertiary: BrandColorScheme.BrandBackgroundScheme.BrandBackgroundTertiary =
        BrandBackgroundTertiaryColors(scheme)
    override val inverted: Color = scheme.color(SemanticColor.BrandBackgroundInverted)
}
