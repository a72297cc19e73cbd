/*
 * Groups the blue, aqua and azure shades into one palette, each defaulting to the colorMap entry
 * of the same name.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Only parameters not passed in are looked up, and any absent key makes !! throw while the object
 * is built.
 */
@Immutable
data class SolberaBlueColors(
    val darkSkyBlue: Color = colorMap["darkSkyBlue"]!!,
    val skyBlueN1: Color = colorMap["skyBlueN1"]!!,
    val skyBlueN1Alpha60: Color = colorMap["skyBlueN1Alpha60"]!!,
    val skyBlueN2: Color = colorMap["skyBlueN2"]!!,
    val skyBlueN3: Color = colorMap["skyBlueN3"]!!,
    val aqua: Color = colorMap["aqua"]!!,
    val darkAqua: Color = colorMap["darkAqua"]!!,
    val azurN1: Color = colorMap["azurN1"]!!,
    val azurN2: Color = colorMap["azurN2"]!!,
    val azurN4: Color = colorMap["azurN4"]!!,
    var azurN5: Color = colorMap["azurN5"]!!,
)
