/*
 * Declares the flat icon color contract: five base states, and six colors that each pair with an
 * inverted variant.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic icon colors
 */
interface IconColorScheme {
    val primary: Color
    val secondary: Color
    val active: Color
    val link: Color
    val disabled: Color

    // Colors with inverted variants
    val primaryInverted: Color
    /**
     * Unlike TextColorScheme, icons have no tertiary base color; the status pairs match it one for
     * one.
     */
    val error: Color
    val errorInverted: Color
    val success: Color
    val successInverted: Color
    val warning: Color
    val warningInverted: Color
    val info: Color
    val infoInverted: Color
    val intelligence: Color
    val intelligenceInverted: Color
    val highlight: Color
    val highlightInverted: Color
}
