/*
 * Shows the invoice template setting as a 90 dp illustration next to a bold title and a short
 * description, with a two-option selector below them. Every piece is chosen by comparing the
 * single invoiceTemplate value with SIMPLE, so any other template gets the advanced image, texts
 * and second selector position. The selector reports a pick only through a no-argument callback,
 * so the caller holds the current template and decides the next one. Three previews render SIMPLE,
 * ADVANCED and E_INVOICE.
 */
package fr.solbera.invoices.settings.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.data.invoices.models.InvoiceTemplate
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.twochoicesselector.TwoChoicesSelector
import fr.solbera.invoices.R

/**
 * Nothing is remembered here, so the picker redraws only when the caller passes a new
 * invoiceTemplate after handling onSwitchInvoiceTemplateCLick.
 */
@Composable
fun InvoiceTemplatePicker(
    invoiceTemplate: InvoiceTemplate,
    onSwitchInvoiceTemplateCLick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = SolberaTheme.dimens.spacing8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The image has a null contentDescription, so accessibility services skip it and the
            // title text below carries the meaning.
            Image(
                painter = painterResource(
                    if (invoiceTemplate == InvoiceTemplate.SIMPLE)
                        R.drawable.ic_invoice_template_picker_simple
                    else
                        R.drawable.ic_invoice_template_picker_quantity
                ),
                contentDescription = null,
                modifier = Modifier.size(90.dp)
            )
            Spacer(Modifier.width(SolberaTheme.dimens.spacing16))
            Column(verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title and description use the same SIMPLE-or-else test as the image, so a
                // template added later shows the advanced wording unless these branches change.
                Text(
                    text = stringResource(
                        if (invoiceTemplate == InvoiceTemplate.SIMPLE)
                            R.string.invoicing_settings_invoice_template_simple_title
                        else
                            R.string.invoicing_settings_invoice_template_advanced_title
                    ),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.bold
                )
                Text(
                    text = stringResource(
                        if (invoiceTemplate == InvoiceTemplate.SIMPLE)
                            R.string.invoicing_settings_invoice_template_simple_description
                        else
                            R.string.invoicing_settings_invoice_template_advanced_description
                    ),
                    color = SolberaTheme.colors.grey.greyN3,
                    style = SolberaTheme.typography.label1.regular
                )

            }
        }
        // isFirstSelected is true only for SIMPLE, so both ADVANCED and E_INVOICE highlight the
        // second item. The onSelected handler passes nothing about which item was tapped to
        // onSwitchInvoiceTemplateCLick; the caller works out the new template from its own state.
        TwoChoicesSelector(
            isFirstSelected = (invoiceTemplate == InvoiceTemplate.SIMPLE),
            firstItemText = stringResource(R.string.invoicing_settings_invoice_template_simple),
            secondItemText = stringResource(R.string.invoicing_settings_invoice_template_advanced),
            onSelected = { onSwitchInvoiceTemplateCLick() }
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun InvoiceTemplatePickerSimplePreview() {
    InvoiceTemplatePicker(invoiceTemplate = InvoiceTemplate.SIMPLE) {}
}

@Preview(showBackground = true)
@Composable
private fun InvoiceTemplatePickerAdvancedPreview() {
    InvoiceTemplatePicker(invoiceTemplate = InvoiceTemplate.ADVANCED) {}
}

@Preview(showBackground = true)
@Composable
private fun InvoiceTemplatePickerEInvoicePreview() {
    // E_INVOICE takes every non-SIMPLE branch, so this preview looks the same as the advanced one.
    InvoiceTemplatePicker(invoiceTemplate = InvoiceTemplate.E_INVOICE) {}
}
