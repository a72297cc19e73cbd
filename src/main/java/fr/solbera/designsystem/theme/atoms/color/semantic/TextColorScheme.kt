/*
 * Declares the flat text color contract: six base colors, including a tertiary one that
 * IconColorScheme lacks, and six colors that each pair with an inverted variant.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic text colors
 */
interface TextColorScheme {
    // Base text colors
    val primary: Color
    val secondary: Color
    val tertiary: Color
    val active: Color
    val link: Color
    val disabled: Color

    // Colors with inverted variants
    val primaryInverted: Color
    /**
     * Each status color sits next to its Inverted twin, and an implementation must supply both.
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
