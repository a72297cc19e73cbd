/*
 * Does the same for the ten secondary avatar slots. Each slot goes through the scheme's light or
 * dark choice at construction and is then kept as a plain value.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class AvatarSecondaryColors(scheme: SolberaColorScheme) :
    AvatarColorScheme.AvatarColorSecondaryScheme {
    /**
     * Each numeric suffix maps one to one onto the SemanticColor entry with the same suffix.
     * Adding a slot means adding both the interface member and a matching SemanticColor entry.
     */
    override val secondary01: Color = scheme.color(SemanticColor.AvatarSecondary01)
    override val secondary02: Color = scheme.color(SemanticColor.AvatarSecondary02)
    override val secondary03: Color = scheme.color(SemanticColor.AvatarSecondary03)
    override val secondary04: Color = scheme.color(SemanticColor.AvatarSecondary04)
    override val secondary05: Color = scheme.color(SemanticColor.AvatarSecondary05)
    override val secondary06: Color = scheme.color(SemanticColor.AvatarSecondary06)
    override val secondary07: Color = scheme.color(SemanticColor.AvatarSecondary07)
    override val secondary08: Color = scheme.color(SemanticColor.AvatarSecondary08)
    override val secondary09: Color = scheme.color(SemanticColor.AvatarSecondary09)
    override val secondary10: Color = scheme.color(SemanticColor.AvatarSecondary10)
}
