/*
 * Groups the brand icon colours into primary, secondary and tertiary levels plus one inverted
 * colour, all built from the given scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class BrandIconColors(scheme: SolberaColorScheme) : BrandColorScheme.BrandIconScheme {
    /**
     * All three levels share the BrandIconLevel type, so code written against one level accepts
     * any of them.
     */
    override val primary: BrandColorScheme.BrandIconScheme.BrandIconLevel =
        BrandIconPrimaryColors(scheme)
    override val secondary: BrandColorScheme.BrandIconScheme.BrandIconLevel =
        BrandIconSecondaryColors(scheme)
    override val tertiary: BrandColorScheme.BrandIconScheme.BrandIconLevel =
        BrandIconTertiaryColors(scheme)
    override val inverted: Color = scheme.color(SemanticColor.BrandIconInverted)
}
