/*
 * Enumerates three popup illustration sizes, each carrying a fixed Dp value.
 */
package fr.solbera.designsystem.theme.organism.popup

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SolberaPopupIllustrationSize(val size: Dp) {
    Small(100.dp),
    Medium(140.dp),
    Large(180.dp),
}
