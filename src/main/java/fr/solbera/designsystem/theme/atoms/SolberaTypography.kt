package fr.solbera.designsystem.theme.atoms

import androidx.compose.runtime.Immutable

/**
 * Promises Compose these values never change after construction, so readers can skip
 * recomposition; keep every field val.
 */
@Immutable
data class SolberaTypography(
    val display3: SolberaTextStyleWeight,
    val display2: SolberaTextStyleWeight,
    val display1: SolberaTextStyleWeight,
    val label2: SolberaTextStyleWeight,
    val label1: SolberaTextStyleWeight,
    val body2: SolberaTextStyleWeight,
    val body1: SolberaTextStyleWeight,
    val headline3: SolberaTextStyleWeight,
    val headline2: SolberaTextStyleWeight,
    val headline1: SolberaTextStyleWeight,
)
