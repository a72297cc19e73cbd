/*
 * Turns a SolberaColorScheme into ten fixed Color values for the primary avatar slots. Each value
 * is resolved once, when the object is built, and never looked up again, so a theme change needs a
 * new instance built from a new scheme.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors.SemanticColor

class AvatarPrimaryColors(scheme: SolberaColorScheme) : AvatarColorScheme.AvatarColorPrimaryScheme {
    /**
     * Calls scheme.color a single time: a scheme from dark() stores AvatarPrimary01.colorDark
     * here, and one from light() stores its colorLight.
     */
    override val primary01: Color = scheme.color(SemanticColor.AvatarPrimary01)
    override val primary02: Color = scheme.color(SemanticColor.AvatarPrimary02)
    override val primary03: Color = scheme.color(SemanticColor.AvatarPrimary03)
    override val primary04: Color = scheme.color(SemanticColor.AvatarPrimary04)
    override val primary05: Color = scheme.color(SemanticColor.AvatarPrimary05)
    override val primary06: Color = scheme.color(SemanticColor.AvatarPrimary06)
    override val primary07: Color = scheme.color(SemanticColor.AvatarPrimary07)
    override val primary08: Color = scheme.color(SemanticColor.AvatarPrimary08)
    override val primary09: Color = scheme.color(SemanticColor.AvatarPrimary09)
    override val primary10: Color = scheme.color(SemanticColor.AvatarPrimary10)
}
