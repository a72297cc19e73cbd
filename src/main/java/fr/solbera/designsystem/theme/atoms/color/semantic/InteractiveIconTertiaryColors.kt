/*
 * Resolves the tertiary interactive icon colours. They form accent, neutral and error pairs with
 * their inverted variants, each resolved once from the scheme into a stored value.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class InteractiveIconTertiaryColors(scheme: SolberaColorScheme): InteractiveColorScheme.Icon.Tertiary {
    /**
     * This level, unlike the tertiary background level, has base colours as well as inverted ones,
     * each from its own InteractiveIconTertiary entry.
     */
    override val accent: Color = scheme.color(SemanticColor.InteractiveIconTertiaryAccent)
    override val accentInverted: Color = scheme.color(SemanticColor.InteractiveIconTertiaryAccentInverted)
    override val neutral: Color = scheme.color(SemanticColor.InteractiveIconTertiaryNeutral)
    override val neutralInverted: Color = scheme.color(SemanticColor.InteractiveIconTertiaryNeutralInverted)
    override val error: Color = scheme.color(SemanticColor.InteractiveIconTertiaryError)
    override val errorInverted: Color = scheme.color(SemanticColor.InteractiveIconTertiaryErrorInverted)
}
