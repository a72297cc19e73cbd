/*
 * Resolves the primary interactive background colours: accent, neutral and error, each paired with
 * a hover variant. All six are read from the scheme once, at construction.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveBackgroundPrimaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Background.Primary {
    /**
     * Each base colour and its hover partner are separate SemanticColor entries, and the scheme's
     * light or dark choice applies to both in the same way.
     */
    override val accent: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryAccent)
    override val accentHover: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryAccentHover)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryNeutral)
    override val neutralHover: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryNeutralHover)
    override val error: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryError)
    override val errorHover: Color = scheme.color(SemanticColor.InteractiveBackgroundPrimaryErrorHover)
}
