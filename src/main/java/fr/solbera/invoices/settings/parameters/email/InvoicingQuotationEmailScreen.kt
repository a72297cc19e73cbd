/*
 * Shows an editable email subject and body, seeded from nullable initial values, and hands both
 * strings to a callback when the validate button is tapped. The top bar, back behaviour and
 * scaffold type all come from the ComposeNavigationBuilder. The two texts live in remembered
 * mutable states that each input's change callback overwrites, and nothing leaves the screen until
 * the button click reads them.
 */
package fr.solbera.invoices.settings.parameters.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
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
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.invoices.R

@Composable
fun InvoicingQuotationEmailScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    initialSubject: String?,
    initialBody: String?,
    onValidateCLick: (String, String) -> Unit,
) {
    // remember keeps the typed text across recompositions, but it reads initialSubject only on
    // first composition, so a later new value won't reset the field; null starts as an empty
    // string.
    val subject = remember { mutableStateOf(initialSubject.orEmpty()) }
    val body = remember { mutableStateOf(initialBody.orEmpty()) }

    // The content lambda receives safeModifier, which the column builds on before adding
    // system-bar insets and horizontal padding.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { safeModifier ->
        Column(
            modifier = safeModifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = SolberaTheme.dimens.spacing12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Gap above the first input.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            SolberaTextInput(
                state = subject,
                label = stringResource(R.string.invoicing_settings_email_subject_label),
                placeholder = stringResource(R.string.invoicing_settings_email_subject_placeholder),
                onTextChange = { subject.value = it },
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            // Inside the Column, weight(1f) gives the multiline body all height left over after
            // the subject and button row, which keeps the button at the bottom.
            SolberaTextInput(
                modifier = Modifier.weight(1f),
                state = body,
                label = stringResource(R.string.invoicing_settings_email_body_label),
                placeholder = stringResource(R.string.invoicing_settings_email_body_placeholder),
                onTextChange = { body.value = it },
                isMultiline = true,
            )
            // The full-width row centres the fixed 200 dp button and pads it vertically.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SolberaTheme.dimens.spacing20),
            ) {
                // Reads the states at click time and passes subject first, then body, so the
                // values are those currently shown in the fields.
                SolberaButton(
                    modifier = Modifier.width(200.dp),
                    label = stringResource(R.string.invoicing_settings_validate),
                    onClick = { onValidateCLick(subject.value, body.value) },
                )
            }
        }
    }
}

/**
 * Design-time preview rendered inside SolberaTheme.
 */
@Preview
@Composable
private fun InvoicingQuotationEmailScreenPreview() = SolberaTheme {
    invoicingQuotationEmailScreenPreviewContent()
}
