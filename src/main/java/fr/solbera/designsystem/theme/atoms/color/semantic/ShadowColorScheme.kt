/*
 * Declares shadow colors: four primary strengths suffixed 10, 12, 20 and 30, plus secondary and
 * intelligence.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic shadow colors
 */
interface ShadowColorScheme {
    val primary10: Color
    val primary12: Color
    val primary20: Color
    val primary30: Color
    val secondary: Color
    val intelligence: Color
}
