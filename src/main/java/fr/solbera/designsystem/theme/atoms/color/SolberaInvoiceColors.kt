/*
 * Holds the invoice shades as one immutable value, each defaulting to the same-named colorMap
 * entry cast to Color, which throws if the key is absent.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class SolberaInvoiceColors(
    val invoiceN1: Color = colorMap["invoiceN1"] as Color,
    val invoiceN2: Color = colorMap["invoiceN2"] as Color,
    val invoiceN3: Color = colorMap["invoiceN3"] as Color,
    val invoiceN4: Color = colorMap["invoiceN4"] as Color,
    val invoiceN5: Color = colorMap["invoiceN5"] as Color,
)
