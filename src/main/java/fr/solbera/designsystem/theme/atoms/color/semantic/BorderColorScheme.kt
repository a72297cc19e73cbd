package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic border colors
 * Includes LUMINANCE and INTELLIGENCE concepts
 */
interface BorderColorScheme {
    /**
     * Border colors carry no hover or inverted variants, unlike the background scheme.
     */
    val light: Color
    val default: Color
    val medium: Color
    val strong: Color
    val active: Color
    val error: Color

    // Dividers
    val primaryDivider: Color
    val secondaryDivider: Color

    // INTELLIGENCE concepts
    val intelligenceGradient0: Color
    /**
     * These names match BackgroundColorScheme's gradient stops, but the two interfaces share no
     * type.
     */
    val intelligenceGradient50: Color
    val intelligenceGradient100: Color
}
