package fr.solbera.wallet.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R as AppResources

/**
 * Card of wallet actions in two groups: navigation rows when isWalletNavigationVisible, statements
 * and the refused-transfers switch when isWalletSettingsVisible. If both are false, the padded,
 * elevated card still draws with no rows. The switch shows isHideRefusedActivated and only reports
 * changes through onHideTransferRefusedCheckedChange, so it moves only when the caller passes a
 * new value.
 */
@Composable
fun WalletActionCard(
    isWalletNavigationVisible: Boolean,
    isWalletSettingsVisible: Boolean,
    isHideRefusedActivated: Boolean,
    onBeneficiariesClicked: () -> Unit,
    onScheduledTransferClicked: () -> Unit,
    onTransfersHistoryClicked: () -> Unit,
    onStatementsClicked: () -> Unit,
    onHideTransferRefusedCheckedChange: (Boolean) -> Unit,
) {
    // With border set to null, the 4.dp elevation shadow alone sets the card apart from the
    // background.
    Card(
        modifier = Modifier
            .padding(SolberaTheme.dimens.spacing2)
            .fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        border = null,
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows in this group are split by spacer, divider, spacer; the last row has none, so
            // the group never ends on a line.
            if (isWalletNavigationVisible) {
                //region beneficiaryAction
                WalletSettingsItemRow(
                    icon = AppResources.drawable.ic_beneficiary_filled,
                    label = AppResources.string.wallet_navigation_beneficiaries,
                    onClick = onBeneficiariesClicked,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                //endregion

                //region scheduledTransferAction
                WalletSettingsItemRow(
                    icon = AppResources.drawable.ic_calendar_filled,
                    label = AppResources.string.wallet_navigation_scheduled_transfers,
                    onClick = onScheduledTransferClicked,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                //endregion

                //region walletTransfersHistoryAction
                WalletSettingsItemRow(
                    icon = AppResources.drawable.ic_restore_filled,
                    label = AppResources.string.wallet_navigation_wallet_transfers_history,
                    onClick = onTransfersHistoryClicked,
                )
                //endregion
            }

            //region Separator
            if (isWalletNavigationVisible && isWalletSettingsVisible) {
                // The divider between groups appears only when both are shown, so a group shown
                // alone has no line above or below it.
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
            }
            //endregion

            // region Statement Action
            if (isWalletSettingsVisible) {
                WalletSettingsItemRow(
                    icon = AppResources.drawable.ic_file_filled,
                    label = AppResources.string.wallet_statements,
                    onClick = onStatementsClicked,
                )
                // No spacer follows this divider, so the switch row sits directly under the line.
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                //endregion

                // region Switcher refused transfers
                WalletSettingsItemColumn(
                    checked = isHideRefusedActivated,
                    onCheckedChange = onHideTransferRefusedCheckedChange,
                )
            }

            //endregion
        }
    }
}
