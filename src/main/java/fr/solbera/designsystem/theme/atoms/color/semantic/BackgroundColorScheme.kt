/*
 * Declares the flat background color contract a theme implementation must supply. It holds
 * primary, secondary and tertiary surfaces with hover and active states, and status colors paired
 * with inverted variants. It also holds five radial stops and an intelligence color with three
 * gradient stops.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic background colors
 * Includes RADIAL, SURFACE, and INTELLIGENCE concepts
 */
interface BackgroundColorScheme {
    val primarySurface: Color
    val primarySurfaceHover: Color
    val primaryActive: Color

    val secondarySurface: Color
    val secondarySurfaceHover: Color
    val incitation: Color
    val variant: Color
    val secondaryActive: Color

    val tertiarySurface: Color
    val tertiarySurfaceHover: Color
    val tertiaryActive: Color

    val highlight: Color
    val disabled: Color
    val lock: Color

    val success: Color
    val successInverted: Color
    val warning: Color
    val warningInverted: Color
    val error: Color
    val errorInverted: Color
    val info: Color
    val infoInverted: Color

    // RADIAL concepts
    val defaultRadial0: Color
    /**
     * Stops are suffixed 0, 25, 50, 75 and 100; ColorConstants holds light and dark values with
     * the same suffixes.
     */
    val defaultRadial25: Color
    val defaultRadial50: Color
    val defaultRadial75: Color
    val defaultRadial100: Color

    // INTELLIGENCE concepts
    val intelligence: Color
    val intelligenceGradient0: Color
    val intelligenceGradient50: Color
    val intelligenceGradient100: Color
    val intelligenceInverted: Color

    /**
     * Pairs with highlight like the other inverted variants, although it is declared after the
     * intelligence block.
     */
    val highlightInverted: Color
}
