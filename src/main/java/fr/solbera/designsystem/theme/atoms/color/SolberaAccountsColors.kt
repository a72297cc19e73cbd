/*
 * Groups the accounts colour tokens. Each defaulted field is read from colorMap by its own name
 * when the object is built, and !! throws NullPointerException if that key is absent.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaAccountsColors(
    val accountsN1: Color = colorMap["accountsN1"]!!,
    val accountsN2: Color = colorMap["accountsN2"]!!,
    val accountsN3: Color = colorMap["accountsN3"]!!,
    val accountsN3Alpha50: Color = colorMap["accountsN3Alpha50"]!!,
    val accountsN4: Color = colorMap["accountsN4"]!!,
    val accountsN5: Color = colorMap["accountsN5"]!!,
)
