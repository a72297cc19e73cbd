/*
 * Resolves the primary interactive icon colours: accent, neutral and error, each with an inverted
 * partner. All six are resolved once from the scheme at construction.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveIconPrimaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Icon.Primary {
    /**
     * The inverted partner is a separate entry, so in dark mode it is that entry's colorDark and
     * isn't computed from accent. Both still follow the same scheme choice.
     */
    override val accent: Color = scheme.color(SemanticColor.InteractiveIconPrimaryAccent)
    override val accentInverted: Color = scheme.color(SemanticColor.InteractiveIconPrimaryAccentInverted)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveIconPrimaryNeutral)
    override val neutralInverted: Color = scheme.color(SemanticColor.InteractiveIconPrimaryNeutralInverted)
    override val error: Color = scheme.color(SemanticColor.InteractiveIconPrimaryError)
    override val errorInverted: Color = scheme.color(SemanticColor.InteractiveIconPrimaryErrorInverted)
}
