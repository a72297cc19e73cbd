/*
 * Resolves the secondary interactive icon colours. They form the same base and inverted pairs for
 * accent, neutral and error as the primary level, each read once from the scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveIconSecondaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Icon.Secondary {
    /**
     * Values are taken from InteractiveIconSecondary entries only; any Color read here stays fixed
     * for the life of this instance.
     */
    override val accent: Color = scheme.color(SemanticColor.InteractiveIconSecondaryAccent)
    override val accentInverted: Color = scheme.color(SemanticColor.InteractiveIconSecondaryAccentInverted)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveIconSecondaryNeutral)
    override val neutralInverted: Color = scheme.color(SemanticColor.InteractiveIconSecondaryNeutralInverted)
    override val error: Color = scheme.color(SemanticColor.InteractiveIconSecondaryError)
    override val errorInverted: Color = scheme.color(SemanticColor.InteractiveIconSecondaryErrorInverted)
}
