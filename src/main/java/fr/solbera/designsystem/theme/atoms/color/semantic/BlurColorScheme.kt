package fr.solbera.designsystem.theme.atoms.color.semantic

import androidx.compose.ui.graphics.Color

/**
 * Interface for semantic blur overlay colors
 */
interface BlurColorScheme {
    /**
     * ColorConstants defines light and dark blur values at about 80% opacity.
     */
    val primary: Color
}
