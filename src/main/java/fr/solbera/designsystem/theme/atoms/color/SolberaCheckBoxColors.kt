/*
 * Holds the four checkbox state colors; each default comes from colorMap, and the !! throws at
 * construction if a key is missing.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
public data class SolberaCheckBoxColors(
    val checked: Color = colorMap["checkboxChecked"]!!,
    val checkedDisabled: Color = colorMap["checkboxCheckedDisabled"]!!,
    val disabled: Color = colorMap["checkboxDisabled"]!!,
    val default: Color = colorMap["checkboxDefault"]!!
)
