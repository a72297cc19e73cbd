/*
 * Resolves the tertiary interactive text colours for accent, neutral and error, each taken once
 * from its InteractiveTextTertiary entry via the scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveTextTertiaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Text.Tertiary {
    override val accent: Color = scheme.color(SemanticColor.InteractiveTextTertiaryAccent)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveTextTertiaryNeutral)
    override val error: Color = scheme.color(SemanticColor.InteractiveTextTertiaryError)
}
