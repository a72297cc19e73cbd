/*
 * Resolves the secondary interactive text colours for accent, neutral and error, each taken once
 * from its InteractiveTextSecondary entry via the scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveTextSecondaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Text.Secondary {
    override val accent: Color = scheme.color(SemanticColor.InteractiveTextSecondaryAccent)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveTextSecondaryNeutral)
    override val error: Color = scheme.color(SemanticColor.InteractiveTextSecondaryError)
}
