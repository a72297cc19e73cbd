/*
 * Renders a contact-support form with a subject field, a reason picker and a description field,
 * and hands the three values to the caller when the send button is pressed. All form state lives
 * in remembered local state inside ContactSupportScreen. The inputs and the picker write to that
 * state through setter callbacks, and the send button's enabled flag reads it back. Choosing a
 * reason opens a dialog menu drawn over the form while a boolean flag is set; picking an entry
 * stores the reason and clears the flag. Attaching a file is left entirely to the caller's
 * callback.
 */
package fr.solbera.settings.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.molecules.input.picker.SolberaPickerInput
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.dialogmenu.SolberaDialogMenu
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.settings.R

/**
 * The screen's chrome (scaffold type, back button type, back action and title) is read from
 * builder. The screen itself only reports events: a tap on attach, and a send that passes subject,
 * reason and description, in that order, to onSendClicked.
 */
@Composable
fun ContactSupportScreen(
    builder: ComposeNavigationBuilder,
    onAttachFileClicked: () -> Unit,
    onSendClicked: (String, ContactSupportReason, String) -> Unit
) {
    // Each field starts as null rather than an empty string. The placeholder checks and the send
    // guard use isNullOrBlank and isNullOrEmpty, so a field never typed into and a field cleared
    // back to "" are handled the same way. This state is kept with remember, so it survives
    // recomposition but is rebuilt when the screen leaves composition.
    val (subject, setSubject) = remember { mutableStateOf<String?>(null) }
    val (selectedReason, setSelectedReason) = remember { mutableStateOf<ContactSupportReason?>(null) }
    val (description, setDescription) = remember { mutableStateOf<String?>(null) }

    // Decides whether the reason dialog is drawn. A picker tap sets it; choosing an item or
    // backing out of the dialog clears it.
    val (showPopUp, setShowPopUp) = remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current

    SolberaScaffold(
        solberaScaffoldType = builder.solberaScaffoldType,
        type = builder.solberaTopBarBackButtonType,
        onBackClicked = builder.onBackClicked,
        title = builder.title,
    ) { modifier ->
        Box(modifier.fillMaxSize()) {
            Column(
                modifier = modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .background(SolberaTheme.colors.grey.greyN6),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The placeholder is shown only while subject is null or blank. As soon as the
                // text holds a non-whitespace character, an empty string is passed instead.
                SolberaTextInput(
                    modifier = Modifier.padding(
                        start = SolberaTheme.dimens.spacing16,
                        top = SolberaTheme.dimens.spacing24,
                        end = SolberaTheme.dimens.spacing16,
                        bottom = SolberaTheme.dimens.spacing24,
                    ),
                    label = stringResource(R.string.settings_contact_support_subject_title),
                    onTextChange = setSubject,
                    placeholder = if (subject.isNullOrBlank()) stringResource(R.string.settings_contact_support_subject_hint) else "",
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Done,
                    ),
                    inputType = SolberaInputTextType.Text(),
                )

                // The picker edits nothing itself; a tap only raises the dialog flag. Its value
                // shows the chosen reason's description string, or the hint resource while
                // selectedReason is still null.
                SolberaPickerInput(
                    modifier = Modifier.padding(
                        start = SolberaTheme.dimens.spacing16,
                        end = SolberaTheme.dimens.spacing16,
                        bottom = SolberaTheme.dimens.spacing24,
                    ),
                    label = stringResource(R.string.settings_contact_support_reason_title),
                    onClick = {
                        setShowPopUp(true)
                    },
                    value = stringResource(selectedReason?.descriptionStringId ?: R.string.settings_contact_support_reason_hint),
                )

                // Uses the same placeholder rule as the subject field, with the description label
                // resource also serving as the placeholder text.
                SolberaTextInput(
                    modifier = Modifier.padding(
                        start = SolberaTheme.dimens.spacing16,
                        end = SolberaTheme.dimens.spacing16,
                    ),
                    label = stringResource(R.string.settings_contact_support_description),
                    onTextChange = setDescription,
                    placeholder = if (description.isNullOrBlank()) stringResource(R.string.settings_contact_support_description) else "",
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Done,
                    ),
                    inputType = SolberaInputTextType.Text(),
                )

                SolberaButton(
                    modifier = Modifier
                        .padding(16.dp)
                        .align(Alignment.CenterHorizontally),
                    type = SolberaButtonType.Secondary.Accent,
                    label = stringResource(R.string.settings_contact_support_attach_file),
                    leadingIcon = R.drawable.ic_attachment_filled,
                    onClick = onAttachFileClicked,
                )

                Spacer(modifier = Modifier.weight(1f))

                // Enabled only when subject and description are non-empty and a reason has been
                // chosen. The !! in onClick rely on this guard. The check is isNullOrEmpty rather
                // than isNullOrBlank, so a subject of "   " still enables sending, even though the
                // placeholder logic treats it as blank.
                SolberaButton(
                    modifier = Modifier
                        .width(220.dp),
                    label = stringResource(R.string.settings_contact_support_action_title),
                    enabled = !subject.isNullOrEmpty() && selectedReason != null && !description.isNullOrEmpty(),
                    onClick = {
                        onSendClicked(subject!!, selectedReason!!, description!!)
                    },
                )

                Spacer(
                    Modifier.height(SolberaTheme.dimens.spacing40)
                )
            }

            // The dialog is placed in the Box after the Column, so it is drawn on top of the form
            // rather than inside the scrolling content.
            if (showPopUp) {
                // hide keyboard if opened
                focusManager.clearFocus()

                // One list supplies both the menu labels and the index lookup in onItemClicked, so
                // row positions always match: tapping the second row stores entries[1].
                val cases = ContactSupportReason.entries
                SolberaDialogMenu(
                    modifier = modifier,
                    title = stringResource(R.string.settings_contact_support_reason_title),
                    items = cases.map {
                        // map is an inline function, so calling the composable stringResource
                        // inside its lambda is still within composable scope.
                        stringResource(it.descriptionStringId)
                    },
                    onItemClicked = { index ->
                        setSelectedReason(cases[index])
                        setShowPopUp(false)
                    },
                    onBackClicked = {
                        setShowPopUp(false)
                    },
                )
            }
        }
    }
}

/**
 * Preview with a grey scaffold, a close-style back button and the screen title. Both callbacks are
 * empty, so tapping attach or send does nothing here.
 */
@Preview
@Composable
private fun ContactSupportScreenPreview() {
    ContactSupportScreen(
        builder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(
                solberaScaffoldType = SolberaScaffoldType.Grey,
            )
            .setSolberaTopBarBackButtonType(
                solberaTopBarBackButtonType = SolberaTopBarBackButtonType.Close,
            )
            .setTitle(stringResource(R.string.settings_contact_support_title)),
        onAttachFileClicked = {
        },
        onSendClicked = { _, _, _ ->
        },
    )
}
