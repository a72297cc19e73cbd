/*
 * Resolves the secondary interactive background colours. They form the same accent, neutral and
 * error pairs of base and hover colours as the primary level, each resolved once from the scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveBackgroundSecondaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Background.Secondary {
    /**
     * accentHover is its own entry and isn't derived from accent, so changing either entry's
     * values leaves the other untouched.
     */
    override val accent: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryAccent)
    override val accentHover: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryAccentHover)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryNeutral)
    override val neutralHover: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryNeutralHover)
    override val error: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryError)
    override val errorHover: Color = scheme.color(SemanticColor.InteractiveBackgroundSecondaryErrorHover)
}
