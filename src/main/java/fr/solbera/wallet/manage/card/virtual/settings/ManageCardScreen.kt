/*
 * Compose screen that lets the user rename a card: a text field seeded with the card's current
 * name, a footer for error messages and a validate button. The name, the error flag and the footer
 * text live in three remembered states shared by the field's change handler and the button's click
 * handler. The button is disabled while the error flag is set. Only a non-blank name passes the
 * click check and reaches onValidateClicked; the preview renders the screen with a sample card and
 * a no-op callback.
 */
package fr.solbera.wallet.manage.card.virtual.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputEndIconType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R

@Preview
@Composable
fun CardSettingsScreenPreview() {
    ManageCardScreen(
        composeNavigationBuilder = ComposeNavigationBuilder().apply {
            setSolberaScaffoldType(SolberaScaffoldType.Grey)
            setTitle("Card settings")
            setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        },
        walletCard = WalletCardFactory.getWalletCard(),
        onValidateClicked = {}
    )
}

@Composable
fun ManageCardScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    walletCard: WalletCard,
    onValidateClicked: (String) -> Unit
) {
    // Captured here because the change and click lambdas are not composable, so they resolve
    // strings with getString rather than stringResource.
    val context = LocalContext.current

    // Seeded once from the card's name, or empty when it is null; remember has no key, so a
    // different walletCard passed later does not reset the field.
    val nameState = remember { mutableStateOf(walletCard.name.orEmpty()) }
    val isError = remember { mutableStateOf(false) }
    val helperText = remember { mutableStateOf("") }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(SolberaTheme.colors.grey.greyN6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing32))

            SolberaTextInput(
                label = stringResource(id = R.string.card_virtual_settings_name_field_title),
                placeholder = stringResource(id = R.string.card_virtual_settings_name_field_hint),
                footerText = helperText.value,
                inputType = SolberaInputTextType.Text(SolberaInputEndIconType.Clear()),
                maxLength = WalletCard.MAX_LENGTH_NAME,
                state = nameState,
                isErrorState = isError,
                onTextChange = {
                    if (it.length > WalletCard.MAX_LENGTH_NAME) {
                        // Reached only when the incoming text is longer than MAX_LENGTH_NAME; the
                        // text is still stored below, so the error stays until the user shortens
                        // it.
                        helperText.value = context.getString(R.string.card_virtual_create_error_max_length)
                        isError.value = true
                    } else {
                        // Any edit within the limit also clears an empty-name error raised earlier
                        // by the button, which re-enables it.
                        helperText.value = ""
                        isError.value = false
                    }
                    nameState.value = it
                }
            )

            // Takes the remaining height so the button sits at the bottom, above the keyboard
            // thanks to imePadding on the column.
            Spacer(Modifier.weight(1f))

            // Disabled while any error is shown, so a pending error must be cleared by editing the
            // text before validating again.
            SolberaButton(
                modifier = Modifier.width(200.dp),
                enabled = !isError.value,
                label = stringResource(id = R.string.card_virtual_settings_action),
                onClick = {
                    if (nameState.value.isBlank()) {
                        // Blankness is checked only on click, so a name such as three spaces is
                        // accepted while typing and rejected here.
                        helperText.value = context.getString(R.string.card_virtual_settings_error_empty_name)
                        isError.value = true
                    } else {
                        helperText.value = ""
                        isError.value = false
                        // Passes the name exactly as typed, without trimming.
                        onValidateClicked(nameState.value)
                    }
                }
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
        }
    }
}
