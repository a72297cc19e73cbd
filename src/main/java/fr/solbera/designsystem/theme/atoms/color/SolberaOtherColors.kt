/*
 * Groups two miscellaneous colors, each defaulting to the colorMap entry named after its property.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SolberaOtherColors(
    // Transparent
    val transparent: Color = colorMap["transparent"]!!,
    // Virtual Card
    val virtualCard: Color = colorMap["virtualCard"]!!,
)
