/*
 * Holds the action colour tokens, each defaulting to the colorMap entry of the same name. If a
 * default is used and its key is missing, !! throws.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaActionColors(
    val actionN1: Color = colorMap["actionN1"]!!,
    val actionN1Alpha20: Color = colorMap["actionN1Alpha20"]!!,
    val actionN1Alpha50: Color = colorMap["actionN1Alpha50"]!!,
    val actionN2: Color = colorMap["actionN2"]!!,
)
