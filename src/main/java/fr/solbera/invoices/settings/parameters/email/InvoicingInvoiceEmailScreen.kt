/*
 * Renders an editor for two email templates, one for invoices and one for invoice reminders, each
 * with a subject and a body. All four texts live in remembered state seeded from the nullable
 * arguments. A two-choice selector decides which pair the two text inputs show and write to.
 * Pressing validate hands all four current values to the callback. The scaffold's type, back
 * button, title and back action all come from the navigation builder.
 */
package fr.solbera.invoices.settings.parameters.email

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import fr.solbera.designsystem.theme.organism.twochoicesselector.TwoChoicesSelector
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

@Composable
fun InvoicingInvoiceEmailScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    subject: String?,
    body: String?,
    reminderSubject: String?,
    reminderBody: String?,
    onValidateCLick: (subject: String, body: String, reminderSubject: String, reminderBody: String) -> Unit,
) {
    // True means the invoice template is on screen and false the reminder template. The selector's
    // callback flips this flag on each call rather than reading which item was chosen.
    val firstItemSelectedState = remember { mutableStateOf(true) }
    // A null argument becomes an empty string, so the callback always receives non-null text.
    // remember has no keys, so new argument values passed on recomposition do not reset fields the
    // user has already edited.
    val subjectState = remember { mutableStateOf(subject ?: "") }
    val bodyState = remember { mutableStateOf(body ?: "") }
    val reminderSubjectState = remember { mutableStateOf(reminderSubject ?: "") }
    val reminderBodyState = remember { mutableStateOf(reminderBody ?: "") }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = SolberaTheme.dimens.spacing12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            TwoChoicesSelector(
                isFirstSelected = firstItemSelectedState.value,
                firstItemText = stringResource(R.string.invoicing_settings_email_model_invoice),
                secondItemText = stringResource(R.string.invoicing_settings_email_model_invoice_reminder),
                onSelected = { firstItemSelectedState.value = !firstItemSelectedState.value },
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            // Chooses which state object the subject input reads from. Its onTextChange writes
            // back into the state matching the current selection, so typing an invoice subject
            // never changes the reminder subject, and switching tabs keeps both edits.
            val text = if (firstItemSelectedState.value) {
                subjectState
            } else {
                reminderSubjectState
            }

            SolberaTextInput(
                label = stringResource(R.string.invoicing_settings_email_subject_label),
                placeholder = stringResource(R.string.invoicing_settings_email_subject_placeholder),
                state = text,
                onTextChange = { if (firstItemSelectedState.value) subjectState.value = it else reminderSubjectState.value = it }
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))

            // Uses the same flag as the subject, so the subject and body inputs always show the
            // same template, invoice or reminder.
            val textBody = if (firstItemSelectedState.value) {
                bodyState
            } else {
                reminderBodyState
            }

            // weight(1F) gives the multiline body the height left in the Column after the other
            // children, which keeps the validate row at the bottom.
            SolberaTextInput(
                modifier = Modifier.weight(1F),
                label = stringResource(R.string.invoicing_settings_email_body_label),
                placeholder = stringResource(R.string.invoicing_settings_email_body_placeholder),
                state = textBody,
                isMultiline = true,
                onTextChange = { if (firstItemSelectedState.value) bodyState.value = it else reminderBodyState.value = it }
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = SolberaTheme.dimens.spacing20,
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Passes all four values whichever template is shown, so edits made earlier on the
                // hidden template are submitted too.
                SolberaButton(
                    modifier = Modifier
                        .widthIn(min = 200.dp),
                    label = stringResource(R.string.invoicing_settings_validate),
                    onClick = { onValidateCLick(subjectState.value, bodyState.value, reminderSubjectState.value, reminderBodyState.value) }
                )
            }
        }
    }
}

/**
 * Preview with a grey scaffold, a close button, a title from resources, fixed sample texts and a
 * callback that ignores its arguments.
 */
@Preview
@Composable
private fun InvoicingInvoiceEmailScreenPreview() =
    InvoicingInvoiceEmailScreen(
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.invoicing_settings_email_model_title)),
        subject = "Subject",
        body = "Body",
        reminderSubject = "Reminder subject",
        reminderBody = "Reminder body",
        onValidateCLick = { _, _, _, _ -> },
    )
