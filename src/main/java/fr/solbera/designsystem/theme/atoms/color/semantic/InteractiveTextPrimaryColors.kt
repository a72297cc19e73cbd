/*
 * Resolves the primary interactive text colours for accent, neutral and error, reading each from
 * the scheme once at construction.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveTextPrimaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Text.Primary {
    override val accent: Color = scheme.color(SemanticColor.InteractiveTextPrimaryAccent)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveTextPrimaryNeutral)
    override val error: Color = scheme.color(SemanticColor.InteractiveTextPrimaryError)
}
