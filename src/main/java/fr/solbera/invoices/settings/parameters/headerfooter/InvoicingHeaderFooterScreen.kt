/*
 * Shows an editing screen for an invoice header and footer, seeded from nullable starting values,
 * and passes both texts to a callback when the validate button is pressed. Each text lives in
 * remembered Compose state owned by this composable, and each input writes its edits straight back
 * into its own state. The scaffold's type, back button, title and back handler all come from the
 * navigation builder passed in. Nothing is reported to the caller until the button is clicked.
 */
package fr.solbera.invoices.settings.parameters.headerfooter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

@Composable
fun InvoicingHeaderFooterScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    initialHeader: String?,
    initialFooter: String?,
    onValidateClick: (header: String, footer: String) -> Unit,
) {
    // orEmpty turns a null starting value into an empty string, so the input always holds text;
    // remember has no key, so a later change to initialHeader does not reset what the user typed.
    val header = remember { mutableStateOf(initialHeader.orEmpty()) }
    val footer = remember { mutableStateOf(initialFooter.orEmpty()) }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // weight(1f) on both inputs splits the column height left after the spacers and button
            // equally between them.
            SolberaTextInput(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.invoicing_settings_header_label),
                placeholder = stringResource(R.string.invoicing_settings_header_hint),
                state = header,
                onTextChange = { header.value = it },
                isMultiline = true,
            )

            SolberaTextInput(
                modifier = Modifier.weight(1f),
                label = stringResource(R.string.invoicing_settings_footer_label),
                placeholder = stringResource(R.string.invoicing_settings_footer_hint),
                state = footer,
                onTextChange = { footer.value = it },
                isMultiline = true,
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))

            // Keyed on onValidateClick so a new callback yields a new lambda; the state values are
            // read at click time, not at composition, so typing "ACME" and then clicking sends
            // "ACME" as the header.
            val onButtonClicked: () -> Unit = remember(onValidateClick) {
                { onValidateClick(header.value, footer.value) }
            }

            // The fixed 200dp width keeps the button the same size whatever the screen width.
            SolberaButton(
                modifier = Modifier.width(200.dp),
                label = stringResource(R.string.invoicing_settings_validate),
                onClick = onButtonClicked
            )

            // Gives the button the same 24-step gap below it as above, so it does not sit against
            // the bottom edge.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InvoicingHeaderFooterScreenPreview() {
    // Null starting values make both fields start empty, and the empty callback means clicking
    // validate does nothing in the preview.
    InvoicingHeaderFooterScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.invoicing_settings_header_footer_title)),
        initialHeader = null,
        initialFooter = null,
        onValidateClick = { _, _ -> },
    )
}
