/*
 * Shows a list of bank accounts as radio rows, lets the user pick one and confirm it, or ask to
 * add another. InvoiceBankAccountPickerScreen keeps the chosen account and a flag for the validate
 * button in remembered state. A tap on any row updates both, and the validate button passes the
 * account chosen at that moment to onValidateClick. InvoiceBankAccountItemRow draws one row and
 * gets the whole list so it can compute a badge number with getIndex. A preview renders the screen
 * with four factory accounts.
 */
package fr.solbera.invoices.common.bankaccountpicker

import coil.compose.SubcomposeAsyncImage
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.BankAccountInvoiceFactory
import fr.solbera.designsystem.core.extensions.noRippleClickable
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.invoices.R

/**
 * One row, drawn left to right: radio icon, logo with an optional number badge, then name and
 * IBAN. The list parameter is used only to evaluate invoice.getIndex(list).
 */
@Composable
private fun InvoiceBankAccountItemRow(
    list: List<BankAccountInvoice>,
    invoice: BankAccountInvoice,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing14)
            .noRippleClickable {
                // The whole padded row is the tap target, and a tap shows no ripple.
                onClick.invoke()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A filled checked or unchecked radio drawable shows the selection. A null
        // contentDescription leaves the icon out of accessibility announcements.
        Icon(
            painter = painterResource(
                if (selected) {
                    R.drawable.ic_radio_checked_filled
                } else {
                    R.drawable.ic_radio_unchecked_filled
                },
            ),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN1,
        )

        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        // The 20dp logo sits at the Box's default top-start, and the 16dp badge is aligned
        // BottomEnd in the 28dp box, so the badge overlaps the logo's lower-right corner.
        Box(modifier = Modifier.size(28.dp)) {
            // Bank logo, cropped to its square
            SubcomposeAsyncImage(
                invoice.bank?.logoUrl,
                null,
                Modifier.size(20.dp),
                loading = {},
                success = {},
                error = {},
                contentScale = ContentScale.Crop,
            )

            // No badge is drawn when getIndex returns 0. Any other value is shown as text, so a
            // result of 2 shows "2".
            if (invoice.getIndex(list) != 0) {
                Text(
                    text = invoice.getIndex(list).toString(),
                    modifier = Modifier
                        .size(16.dp)
                        .background(
                            SolberaTheme.colors.grey.greyN5,
                            SolberaTheme.radius.rounded4
                        )
                        .align(Alignment.BottomEnd),
                    color = SolberaTheme.colors.grey.greyN1,
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.label1.bold
                )
            }
        }

        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title falls back in order: the bank's name, then the account's own name, then an
            // empty string when both are null.
            Text(
                text = invoice.bank?.name ?: invoice.name.orEmpty(),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.label1.extraBold,
            )

            Text(
                text = invoice.iban.orEmpty(),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.label1.medium,
            )
        }
    }
}


/**
 * Screen entry point; the caller supplies the accounts, the IBAN to preselect and the two button
 * callbacks.
 */
@Suppress("UndocumentedPublicFunction")
@Composable
public fun InvoiceBankAccountPickerScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    bankAccounts: List<BankAccountInvoice>,
    selectedIban: String?,
    onValidateClick: (BankAccountInvoice) -> Unit,
    onAddBankAccountClick: () -> Unit,
) {

    // The initial selection is the first account whose iban equals selectedIban, or else the first
    // account. bankAccounts must not be empty, because first() throws NoSuchElementException on an
    // empty list. A null selectedIban matches an account with a null iban. remember has no keys,
    // so later changes to bankAccounts or selectedIban do not reset the selection.
    var selectedBankAccount: BankAccountInvoice by remember {
        mutableStateOf(bankAccounts.firstOrNull {
            it.iban == selectedIban
        } ?: bankAccounts.first())
    }
    // Validate stays disabled until a row is tapped, even if that row is the preselected one. The
    // preselected account therefore cannot be confirmed without a tap.
    var isValidateButtonEnabled: Boolean by remember {
        mutableStateOf(false)
    }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) {
        Column(
            modifier = it
                .windowInsetsPadding(WindowInsets.systemBars)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // weight(1f) gives the list area all the height left over, which keeps the buttons at
            // the bottom of the screen.
            Column(
                modifier = it
                    .weight(1f)
                    .padding(SolberaTheme.dimens.spacing12),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {

                Box(
                    modifier = Modifier
                        .shadow(
                            SolberaTheme.dimens.spacing8,
                            SolberaTheme.radius.rounded8
                        )
                ) {
                    // Rows are composed lazily and scroll inside the weighted area when there are
                    // more accounts than fit.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded8)
                    ) {
                        // Selection is matched by iban, not by object identity, so two accounts
                        // with the same iban would both show as checked.
                        itemsIndexed(bankAccounts) { index: Int, bankAccount: BankAccountInvoice ->

                            InvoiceBankAccountItemRow(
                                list = bankAccounts,
                                invoice = bankAccount,
                                selected = bankAccount.iban == selectedBankAccount.iban,
                                onClick = {
                                    selectedBankAccount = bankAccount
                                    isValidateButtonEnabled = true
                                }
                            )

                            // A divider follows every row except the last, so four accounts get
                            // three dividers. The 48dp start inset keeps dividers clear of the
                            // icon and logo columns.
                            if (index < bankAccounts.size - 1) {
                                SolberaDivider(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = SolberaTheme.dimens.spacing48),
                                )
                            }
                        }
                    }
                }
            }
            Column(
                modifier = it
                    .fillMaxWidth()
                    .padding(SolberaTheme.dimens.spacing24),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The state is read when the button is clicked, so the callback receives the most
                // recently tapped account.
                SolberaButton(
                    modifier = Modifier.width(240.dp),
                    enabled = isValidateButtonEnabled,
                    label = stringResource(R.string.invoicing_settings_validate),
                    onClick = {
                        onValidateClick.invoke(selectedBankAccount)
                    },
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

                // Add is always enabled and forwards the click unchanged.
                SolberaButton(
                    modifier = Modifier.width(240.dp),
                    type = SolberaButtonType.Secondary.Neutral,
                    label = stringResource(R.string.invoicing_settings_invoice_bank_account_picker_add_bank_account),
                    onClick = onAddBankAccountClick,
                )
            }
        }
    }
}

@Suppress("UndocumentedPublicFunction")
@Composable
@Preview
private fun InvoiceBankAccountPickerScreenPreview() {
    // The preview uses a Grey scaffold, a Close back button, the picker title and an empty back
    // handler. If no factory account has the given IBAN, the first account is shown as selected.
    InvoiceBankAccountPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(stringResource(R.string.invoicing_settings_invoice_bank_account_picker_title))
            .setOnBackClicked {

            },
        bankAccounts = List(4) {
            // The factory is called with ids 0 to 3.
            BankAccountInvoiceFactory.getBankAccount(it.toLong())
        },
        selectedIban = "FR76 3000 3000 3000 3000 3000 301",
        onValidateClick = {},
        onAddBankAccountClick = {}
    )
}
