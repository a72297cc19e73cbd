/*
 * Shows a full-screen editor where the user types multiline text and confirms it with a button.
 * The text lives in remembered Compose state, seeded from initialText with null becoming an empty
 * string. The input takes all height left over above the validate button. Pressing the button
 * hands the current text to onValidateClick. The scaffold's type, title and back behaviour all
 * come from composeNavigationBuilder.
 */
package fr.solbera.invoices.settings.parameters.invoicingtextarea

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.core.models.ManualTitle
import fr.solbera.designsystem.core.models.SolberaHeaderTitle
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

@Composable
fun InvoicingTextAreaScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    label: String,
    hint: String,
    initialText: String?,
    onValidateClick: (String) -> Unit,
) {
    // The text is kept across recompositions only, so if the caller later passes a different
    // initialText, the field is not reset to it.
    val text = remember { mutableStateOf(initialText ?: "") }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) lets the input grow to fill the space not used by the spacers and button,
            // which keeps the button at the bottom; onTextChange writes each edit back into the
            // same state the input reads.
            SolberaTextInput(
                state = text,
                modifier = Modifier.weight(1f),
                label = label,
                placeholder = hint,
                isMultiline = true,
                onTextChange = { text.value = it },
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
            // The lambda reads text.value when clicked, so the latest edit is passed on as is,
            // with no trimming or empty check.
            SolberaButton(
                label = stringResource(R.string.invoicing_settings_validate),
                onClick = { onValidateClick(text.value) },
                modifier = Modifier.width(200.dp),
            )
            // Mirrors the upper spacer so the button gets equal space above and below.
            Spacer(modifier = Modifier.height(height = SolberaTheme.dimens.spacing24))
        }
    }
}

@Preview
@Composable
private fun InvoicingTextAreaScreenPreview() {
    SolberaTheme {
        // A null initialText shows the empty field with its hint, and the no-op callback makes
        // validation do nothing.
        InvoicingTextAreaScreen(
            composeNavigationBuilder = ComposeNavigationBuilder()
                .setSolberaScaffoldType(SolberaScaffoldType.White)
                .setTitle("Title"),
            label = "Label",
            hint = "Hint",
            initialText = null,
            onValidateClick = {},
        )
    }
}
