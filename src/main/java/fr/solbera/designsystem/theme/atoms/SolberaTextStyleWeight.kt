/*
 * Holds six text styles named by weight, with italic as its own slot, for Compose as an immutable
 * value.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
data class SolberaTextStyleWeight(
    val italic: TextStyle,
    val regular: TextStyle,
    val medium: TextStyle,
    val semiBold: TextStyle,
    val bold: TextStyle,
    val extraBold: TextStyle
)
