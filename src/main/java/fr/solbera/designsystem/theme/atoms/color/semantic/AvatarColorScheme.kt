/*
 * Declares the avatar color contract as two nested sets, primary and secondary, of ten slots each.
 * A theme implementation supplies all twenty colors, reached as primary.primary01 or
 * secondary.secondary10.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic avatar colors
 */
interface AvatarColorScheme {
    val primary: AvatarColorPrimaryScheme
    val secondary: AvatarColorSecondaryScheme

    /**
     * Slots use zero-padded suffixes 01 to 10, so they sort in order, and every slot is a required
     * member.
     */
    interface AvatarColorPrimaryScheme {
        val primary01: Color
        val primary02: Color
        val primary03: Color
        val primary04: Color
        val primary05: Color
        val primary06: Color
        val primary07: Color
        val primary08: Color
        val primary09: Color
        val primary10: Color
    }

    interface AvatarColorSecondaryScheme {
        val secondary01: Color
        val secondary02: Color
        val secondary03: Color
        val secondary04: Color
        val secondary05: Color
        val secondary06: Color
        val secondary07: Color
        val secondary08: Color
        val secondary09: Color
        val secondary10: Color
    }
}
