package fr.solbera.wallet.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.model.CompanyFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.main.model.WalletViewAction
import fr.solbera.wallet.main.model.WalletViewItemFactory

/**
 * The tall preview height lets the whole screen show without scrolling.
 */
@Composable
@Preview(showBackground = true, heightDp = 1700)
fun WalletScreenPreview() {
    val company = CompanyFactory.getCompany()

    val builder = ComposeNavigationBuilder()
        .setSolberaTopBarBackButtonType(
            SolberaTopBarBackButtonType.CompanyLogo(null, null, company.acronym, company.color)
        )
        .setSolberaScaffoldType(SolberaScaffoldType.White)

    val walletViewItem = WalletViewItemFactory.walletViewItem

    WalletScreen(
        builder,
        walletViewItem,
        WalletViewAction(
            {},
            { _, _ -> },
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    )
}

/**
 * Toggle row for hiding refused items, with an explanatory subtitle underneath; each change is
 * reported through onCheckedChange.
 */
@Composable
fun WalletSettingsItemColumn(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Seeded from checked only on first composition; a later checked value passed by the caller
    // does not reset the switch, which then shows its own last toggled value.
    val state = remember { mutableStateOf(checked) }
    Column(
        Modifier
            .padding(SolberaTheme.dimens.spacing2)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Decorative only: the title text beside it already labels the row.
            Icon(
                painterResource(id = R.drawable.ic_disturb_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.grey.greyN2
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Text(
                text = stringResource(id = R.string.wallet_settings_hide_refused_title),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular
            )
            // Takes all leftover width so the switch sits at the row's right edge.
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SolberaTheme.colors.white.white,
                    checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
                    uncheckedThumbColor = SolberaTheme.colors.white.white,
                    uncheckedTrackColor = SolberaTheme.colors.grey.greyN4
                ),
                checked = state.value,
                onCheckedChange = {
                    state.value = it
                    onCheckedChange(it)
                }
            )
        }
        Text(
            text = stringResource(id = R.string.wallet_settings_hide_refused_subtitle),
            color = SolberaTheme.colors.grey.greyN3,
            style = SolberaTheme.typography.label1.regular
        )
    }
}
