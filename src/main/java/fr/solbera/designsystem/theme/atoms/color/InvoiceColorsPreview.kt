/*
 * Draws the invoice palette as a column with an "Invoice Colors" header above a grid of the colors
 * invoiceN1 to invoiceN5. Unlike the other palette previews, it passes PreviewColorsGrid a second
 * color, blackAlpha38, alongside the list.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

internal object InvoiceColorsPreview {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Invoice Colors")
            val colors = arrayOf(
                SolberaTheme.colors.invoice.invoiceN1,
                SolberaTheme.colors.invoice.invoiceN2,
                SolberaTheme.colors.invoice.invoiceN3,
                SolberaTheme.colors.invoice.invoiceN4,
                SolberaTheme.colors.invoice.invoiceN5,
            )
            // A named argument is followed here by a positional one. Kotlin accepts this only
            // because colors already sits in the first position, so blackAlpha38 binds to the
            // grid's second parameter.
            PreviewColorsGrid(
                colors = colors.toList(),
                SolberaTheme.colors.black.blackAlpha38,
            )
        }
    }
}
