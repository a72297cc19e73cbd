/*
 * Resolves the tertiary interactive background colours. This level holds only the hover variants
 * for accent, neutral and error, each resolved once from the scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveBackgroundTertiaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Background.Tertiary {
    /**
     * The Tertiary interface asks for these three hover members and no base colours.
     */
    override val accentHover: Color = scheme.color(SemanticColor.InteractiveBackgroundTertiaryAccentHover)
    override val neutralHover: Color = scheme.color(SemanticColor.InteractiveBackgroundTertiaryNeutralHover)
    override val errorHover: Color = scheme.color(SemanticColor.InteractiveBackgroundTertiaryErrorHover)
}
