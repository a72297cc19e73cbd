/*
 * Bundles five app colors into one value; callers must supply each, since none has a default.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaAppColors(
    val appN1: Color,
    val appN2: Color,
    val appN3: Color,
    val appN4: Color,
    val appN5: Color
)
