/*
 * Shows a screen where the user edits a number and submits it. The illustration, description and
 * field label come from the InvoicingFirstNumberType passed in. The scaffold type, back-button
 * type, title and back handler come from a ComposeNavigationBuilder. The field keeps its text in
 * remembered local state, seeded from initialNumber. The validate button passes that text, parsed
 * to a Long, to the caller. Two previews render the Invoice and Quotation variants with an initial
 * number of 1.
 */
package fr.solbera.invoices.settings.parameters.firstnumber

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

/**
 * Preview of the Invoice variant: grey scaffold, close-style back button, title from the type's
 * title resource and a no-op back handler.
 */
@Composable
@Preview
private fun InvoicingFirstInvoiceNumberScreenPreview() {
    InvoicingFirstNumberScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(InvoicingFirstNumberType.Invoice.title))
            .setOnBackClicked { },
        invoicingFirstNumberType = InvoicingFirstNumberType.Invoice,
        initialNumber = 1,
        onValidateClick = {
        }
    )
}

/**
 * This composable neither stores the number nor navigates; it only reports the parsed value
 * through onValidateClick and leaves the rest to the caller.
 */
@Composable
fun InvoicingFirstNumberScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    invoicingFirstNumberType: InvoicingFirstNumberType,
    initialNumber: Long,
    onValidateClick: (firstNumber: Long?) -> Unit,
) {
    // The value is held as a String rather than a Long so partial or invalid input can sit in the
    // field. Because remember has no key, a later change to initialNumber does not reset the text
    // while the screen stays composed.
    val firstNumber = remember { mutableStateOf(initialNumber.toString()) }
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { contentModifier ->
        Column(
            modifier = contentModifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(invoicingFirstNumberType.illu),
                contentDescription = null,
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            Text(
                text = stringResource(invoicingFirstNumberType.description),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.headline2.extraBold
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // Every edit is stored unfiltered, so letters or an empty field can reach the state;
            // the text is only checked when the button is clicked.
            SolberaTextInput(
                modifier = Modifier
                    .width(210.dp),
                label = stringResource(invoicingFirstNumberType.label),
                state = firstNumber,
                onTextChange = {
                    firstNumber.value = it
                }
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
            // toLongOrNull returns null for text that is not a valid Long. For example, "12" gives
            // 12 and "-5" gives -5, while "", "12a" or a value beyond Long's range gives null. The
            // caller must therefore handle a null first number.
            SolberaButton(
                modifier = Modifier.width(200.dp),
                label = stringResource(R.string.invoicing_settings_validate),
                onClick = {
                    onValidateClick(firstNumber.value.toLongOrNull())
                }
            )
        }
    }
}

/**
 * Same preview setup as the Invoice one, switched to the Quotation type and its title resource.
 */
@Composable
@Preview
private fun InvoicingFirstQuotationNumberScreenPreview() {
    InvoicingFirstNumberScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(InvoicingFirstNumberType.Quotation.title))
            .setOnBackClicked { },
        invoicingFirstNumberType = InvoicingFirstNumberType.Quotation,
        initialNumber = 1,
        onValidateClick = {
        }
    )
}
