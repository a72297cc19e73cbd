/*
 * Shows a settings screen where the user types the quotation validity period as free text and
 * confirms it with a button. The text lives in remembered local state, seeded from
 * initialValidityPeriod and replaced on each edit. Only the validate button passes the current
 * text to onValidateClick. The scaffold type, back button, back handler and title all come from
 * the ComposeNavigationBuilder.
 */
package fr.solbera.invoices.settings.parameters.validityperiod

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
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

@Composable
fun InvoicingQuotationValidityPeriodScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    initialValidityPeriod: String?,
    onValidateClick: (String) -> Unit,
) {
    // remember keeps the typed text across recompositions, and a null initial value becomes an
    // empty field. Because remember has no key, a later change to initialValidityPeriod is ignored
    // while this screen stays in the composition.
    val validityPeriod = remember { mutableStateOf(initialValidityPeriod ?: "") }
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        title = composeNavigationBuilder.title,
    ) { modifier ->
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the input box all the height left over after the spacers and the
            // button, so the button sits near the bottom of the column.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // The field is given validityPeriod as its state and writes each edit back through
                // onTextChange. Nothing here trims or validates the text, so any input, including
                // an empty one, can be submitted.
                SolberaTextInput(
                    label = stringResource(R.string.invoicing_settings_quotation_validity_period_label),
                    placeholder = stringResource(R.string.invoicing_settings_quotation_validity_period_hint),
                    onTextChange = { newValidityPeriod ->
                        validityPeriod.value = newValidityPeriod
                    },
                    state = validityPeriod,
                )
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
            // The button is at least 200dp wide. Its click reads validityPeriod only at that
            // moment, so it always sends the latest edit.
            SolberaButton(
                modifier = Modifier.widthIn(min = 200.dp),
                label = stringResource(R.string.invoicing_settings_validate),
                onClick = { onValidateClick(validityPeriod.value) },
            )
            // This trailing spacer keeps the button 24 spacing units above the bottom edge.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
        }
    }
}

@Preview
@Composable
private fun InvoicingQuotationValidityPeriodScreenPreview() {
    SolberaTheme {
        // The preview passes a null initial value, so the field renders empty, and both callbacks
        // do nothing.
        InvoicingQuotationValidityPeriodScreen(
            composeNavigationBuilder = ComposeNavigationBuilder()
                .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
                .setOnBackClicked { },
            initialValidityPeriod = null,
            onValidateClick = { },
        )
    }
}
