/*
 * Holds fixed semantic colors as 32-bit ARGB literals with alpha in the top byte. They cover light
 * and dark radial stops, a light intelligence gradient and blur overlays.
 */
package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Semantic color constants
 */
internal object ColorConstants {
    // Radial Colors
    val RADIAL_LIGHT_0 = Color(0xFFEFF1FB)
    /**
     * Light stops mirror around 50: stops 0 and 100 share one value, and so do 25 and 75.
     */
    val RADIAL_LIGHT_25 = Color(0xFFF8F9FD)
    val RADIAL_LIGHT_50 = Color(0xFFF8F8F8)
    val RADIAL_LIGHT_75 = Color(0xFFF8F9FD)
    val RADIAL_LIGHT_100 = Color(0xFFEFF1FB)

    /**
     * Dark stops do not mirror; each of the five has its own value.
     */
    val RADIAL_DARK_0 = Color(0xFF1C2637)
    val RADIAL_DARK_25 = Color(0xFF212C3D)
    val RADIAL_DARK_50 = Color(0xFF2A3A51)
    val RADIAL_DARK_75 = Color(0xFF1E2939)
    val RADIAL_DARK_100 = Color(0xFF1C2534)

    // Intelligence Gradient
    val INTELLIGENCE_GRADIENT_LIGHT_0 = Color(0xFFFF7483)
    val INTELLIGENCE_GRADIENT_LIGHT_50 = Color(0xFFFF8765)
    val INTELLIGENCE_GRADIENT_LIGHT_100 = Color(0xFFFFD41D)

    // Blur (80% opacity)
    val BLUR_LIGHT = Color(0xCCFFFFFF)
    /**
     * The 0xCC alpha is 204 of 255, about 0.8.
     */
    val BLUR_DARK = Color(0xCC141B26)

    // Fully transparent white
    val TRANSPARENT = Color(0xFFFFFF)
}
