/*
 * Renders the detail screen for one wallet beneficiary: an illustration, a card with the name and
 * bank or IBAN, an optional personal-beneficiary note, an email-notification card and two action
 * buttons. BeneficiaryScreen stacks the private composables in a padded, scrollable column inside
 * the scaffold set up by the navigation builder. The beneficiary is only read, and every user
 * action leaves through the three callbacks passed in. MailBeneficiaryCard is the only part with
 * its own state: a draft of the switch and the email, seeded from the beneficiary, reported
 * through onBeneficiaryMailClick only when a save passes its check.
 */
package fr.solbera.wallettransfer.beneficiaries.detail

import coil.compose.AsyncImage
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.utils.isValidEmail
import fr.solbera.core.utils.prepareIbanText
import fr.solbera.core.widget.SolberaTextInputWrapper
import fr.solbera.data.wallettransfer.models.WalletBeneficiary
import fr.solbera.data.wallettransfer.models.WalletBeneficiaryFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R

/**
 * Hands the transfer and delete callbacks unchanged to the button column and the mail callback
 * unchanged to the mail card, so their caller decides what each action does.
 */
@Composable
fun BeneficiaryScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    beneficiary: WalletBeneficiary,
    onBeneficiaryMailClick: (email: String?, mustBeNotified: Boolean) -> Unit,
    onTransferCreationClick: () -> Unit,
    onDeleteBeneficiaryClick: () -> Unit,
) {
    // Scaffold type, back button type and back handler all come from the navigation builder; the
    // content lambda's modifier is applied to the outer column so the scaffold can pass its own
    // layout constraints down.
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        Column(
            modifier = it
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6)
                .height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The inner column owns the padding and the vertical scroll, so every section below
            // scrolls together on small screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(SolberaTheme.dimens.spacing20)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
                Image(
                    painterResource(R.drawable.ic_beneficiary_default),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SolberaTheme.dimens.spacing32),
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
                BeneficiaryCard(beneficiary)
                Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
                // The info row and its own spacer are added together, so the gap before the mail
                // card is the same whether or not the row appears.
                if (beneficiary.isPersonalBeneficiary) {
                    PersonalBeneficiaryInfoRow()
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
                }
                MailBeneficiaryCard(beneficiary, onBeneficiaryMailClick)
                Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
                Spacer(Modifier.weight(1f))
                BeneficiaryActionButtonsColumn(onTransferCreationClick, onDeleteBeneficiaryClick)
            }
        }
    }
}

/**
 * Edits notification settings as a local draft. All state is remembered without keys, so the
 * beneficiary's mustBeNotified and email are read only on first composition; a later beneficiary
 * passed to the same composition does not reset what the user has typed or toggled.
 */
@Composable
private fun MailBeneficiaryCard(
    beneficiary: WalletBeneficiary,
    onBeneficiaryMailClick: (email: String?, mustBeNotified: Boolean) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Kept so the click handler can load the error string, since stringResource can only be called
    // during composition and not inside onClick.
    val context = LocalContext.current
    var emailChecked by remember { mutableStateOf(beneficiary.mustBeNotified) }
    var email by remember { mutableStateOf(beneficiary.email) }
    var isEmailButtonVisible by remember { mutableStateOf(false) }
    // Null means no error is shown; it is set only by a failed save and cleared only when the
    // field is emptied.
    var error by remember { mutableStateOf<String?>(null) }

    // The save button is shown when notification is on and the email differs from the saved one, or
    // when notification is off for a beneficiary that is currently notified
    LaunchedEffect(email, emailChecked) {
        isEmailButtonVisible = if (emailChecked) {
            !email.isNullOrEmpty() && email?.trim() != beneficiary.email
        } else {
            beneficiary.mustBeNotified
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 2.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8, end = SolberaTheme.dimens.spacing8),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_email),
                    contentDescription = null,
                )
                Spacer(Modifier.size(SolberaTheme.dimens.spacing12))
                Text(
                    text = stringResource(id = R.string.beneficiary_email),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body1.medium
                )
                Spacer(Modifier.weight(1f))
                // Toggling changes only emailChecked; the email draft is kept, so switching off
                // and back on restores the text typed before.
                Switch(
                    checked = emailChecked, onCheckedChange = {
                        emailChecked = it
                    }, colors = SwitchDefaults.colors(
                        checkedThumbColor = SolberaTheme.colors.white.white,
                        checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
                        uncheckedThumbColor = SolberaTheme.colors.white.white,
                        uncheckedTrackColor = SolberaTheme.colors.grey.greyN4
                    )
                )
            }
            if (emailChecked) {
                // Shown only while notification is on; a null draft is displayed as an empty
                // field.
                SolberaTextInputWrapper(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    error = error,
                    hint = stringResource(id = R.string.beneficiary_email_hint),
                    text = email ?: "",
                    onValueChange = {
                        email = it
                        if (email.isNullOrEmpty()) error = null
                    }
                )
                Text(
                    text = stringResource(id = R.string.beneficiary_email_info),
                    modifier = Modifier.padding(start = SolberaTheme.dimens.spacing8, end = SolberaTheme.dimens.spacing8),
                    color = SolberaTheme.colors.grey.greyN3,
                    style = (SolberaTheme.typography.label1.regular)
                )
            }
            if (isEmailButtonVisible) {
                Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing16))
                // The button label, width and style are fixed; only the click handler below
                // depends on the draft state.
                SolberaButton(
                    modifier = Modifier
                        .width(190.dp)
                        .align(Alignment.CenterHorizontally),
                    label = stringResource(id = R.string.beneficiary_email_save),
                    type = SolberaButtonType.Tertiary.Neutral,
                    onClick = {
                        if (!emailChecked || email.isValidEmail()) {
                            onBeneficiaryMailClick(email.takeIf { emailChecked }, emailChecked)
                            // The button is hidden directly here; the effect above shows it again
                            // only after email or emailChecked changes.
                            isEmailButtonVisible = false
                        } else {
                            error = context.getString(R.string.beneficiary_email_error)
                        }
                    }
                )
            }
            // The extra bottom space is added only when the text field and info text are shown.
            if (emailChecked) {
                Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing4))
            }
        }
    }
}

@Composable
private fun BeneficiaryCard(beneficiary: WalletBeneficiary) {
    // With both a bank and an IBAN, the label combines the bank brand and the formatted IBAN
    // through the string resource, and the formatted IBAN is forced non-null. Otherwise the label
    // is the formatted IBAN alone, computed even when iban is null, so it may be null.
    val ibanLabel = if (beneficiary.bank != null && beneficiary.iban != null) {
        stringResource(
            id = R.string.beneficiaries_bank_account,
            beneficiary.bank!!.brand,
            beneficiary.iban.prepareIbanText()!!
        )
    } else {
        beneficiary.iban.prepareIbanText()
    }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 2.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SolberaTheme.dimens.spacing12),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The name is bold and centred, followed by a small icon only for personal
                // beneficiaries.
                Text(
                    text = beneficiary.name,
                    color = SolberaTheme.colors.grey.greyN1,
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.headline3.bold
                )
                Spacer(Modifier.size(SolberaTheme.dimens.spacing4))
                if (beneficiary.isPersonalBeneficiary) {
                    Image(
                        modifier = Modifier.size(SolberaTheme.dimens.spacing16),
                        painter = painterResource(id = R.drawable.ic_personal_beneficiary),
                        contentDescription = null
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Bank logo loaded from its URL, with the grey bank icon as placeholder and error image
                AsyncImage(
                    beneficiary.bank?.logoUrl,
                    null,
                    Modifier.size(20.dp),
                    painterResource(id = R.drawable.ic_bank_grey_n_2),
                    painterResource(id = R.drawable.ic_bank_grey_n_2),
                )
                Spacer(Modifier.size(SolberaTheme.dimens.spacing4))
                // When the label is null, the row shows only the bank logo or its placeholder.
                ibanLabel?.let {
                    Text(
                        text = ibanLabel,
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.label1.semiBold
                    )
                }
            }
        }
    }
}

/**
 * Static row with no inputs, shown by BeneficiaryScreen only for personal beneficiaries.
 */
@Composable
private fun PersonalBeneficiaryInfoRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painterResource(id = R.drawable.ic_euro_filled),
            null,
            tint = SolberaTheme.colors.grey.greyN1
        )
        Spacer(modifier = Modifier.size(SolberaTheme.dimens.spacing12))
        Text(
            text = stringResource(id = R.string.beneficiary_personal_beneficiary_info),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.bold
        )
    }
}

/**
 * Fills the size it is given and arranges its children at the bottom, so the buttons sit under the
 * cards. Each button invokes its callback directly, with no confirmation step in this file.
 */
@Composable
private fun BeneficiaryActionButtonsColumn(onTransferCreationClick: () -> Unit, onDeleteBeneficiaryClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both buttons share a 200.dp minimum width so they line up even when one label is
        // shorter.
        SolberaButton(
            modifier = Modifier.widthIn(min = 200.dp),
            label = stringResource(id = R.string.beneficiary_create_transfer),
            type = SolberaButtonType.Primary.Accent,
            onClick = onTransferCreationClick
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

        SolberaButton(
            modifier = Modifier.widthIn(min = 200.dp),
            label = stringResource(id = R.string.beneficiary_delete),
            type = SolberaButtonType.Secondary.Error,
            onClick = onDeleteBeneficiaryClick
        )
        Spacer(modifier = Modifier.height((SolberaTheme.dimens.spacing8)))
    }
}

/**
 * Builds the screen with a grey scaffold, a back button, a factory-made beneficiary and no-op
 * callbacks, so every control renders but no action has any effect.
 */
@Preview(showBackground = true)
@Composable
private fun BeneficiaryScreenPreview() {
    BeneficiaryScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back),
        beneficiary = WalletBeneficiaryFactory.getWalletBeneficiary(),
        onBeneficiaryMailClick = { _, _ -> },
        onTransferCreationClick = { },
        onDeleteBeneficiaryClick = { }
    )
}
