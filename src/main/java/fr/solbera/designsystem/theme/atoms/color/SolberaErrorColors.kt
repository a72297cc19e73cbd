/*
 * Bundles error colors, each defaulting to the colorMap entry named like its field.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * A missing or non-Color entry makes a default's cast throw on construction.
 */
@Immutable
data class SolberaErrorColors(
    val error: Color = colorMap["error"] as Color,
    val messageError: Color = colorMap["messageError"] as Color,
    val editextErrorLogo: Color = colorMap["editextErrorLogo"] as Color,
    val drawableErrorLogo: Color = colorMap["drawableErrorLogo"] as Color,
)
