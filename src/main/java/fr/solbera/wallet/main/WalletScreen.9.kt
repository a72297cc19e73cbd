package fr.solbera.wallet.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.template.adviser.WalletAdviserCard
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.wallet.main.model.WalletViewAction
import fr.solbera.wallet.main.model.WalletViewItem

@Composable
fun WalletScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    walletViewItem: WalletViewItem,
    walletViewAction: WalletViewAction
) {
    val scrollState = rememberScrollState()

    val isAtBottom by remember {
        // derivedStateOf re-evaluates on every scroll change but only invalidates readers when the
        // Boolean flips, so the screen does not recompose per scrolled pixel. When the content
        // fits the viewport, maxValue and value are both 0, so this starts as true.
        derivedStateOf { scrollState.value >= scrollState.maxValue }
    }

    // Notifies the caller each time the bottom of the list is reached or left
    LaunchedEffect(isAtBottom) {
        // Also runs once on first composition with the initial value, so the caller gets a report
        // even if the user never scrolls.
        walletViewAction.onScrollStateChanged(isAtBottom)
    }

    SolberaScaffold(
        type = composeNavigationBuilder.solberaScaffoldType,
        backButtonType = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    start = SolberaTheme.dimens.spacing16,
                    end = SolberaTheme.dimens.spacing16
                )
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

            /** CARD - Wallet Adviser */
            if (walletViewItem.isWalletAdviserVisible) {
                // The adviser may be null even when the card is visible. Each field is then passed
                // as null, and only the company name is guaranteed.
                val adviser = walletViewItem.walletAdviser
                WalletAdviserCard(
                    firstName = adviser?.firstName,
                    phone = adviser?.phone,
                    email = adviser?.email,
                    urlPhoto = adviser?.urlPhoto,
                    companyName = walletViewItem.company.name,
                    onPhoneCallClicked = walletViewAction.onPhoneCallClicked,
                    onEmailClicked = walletViewAction.onEmailClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Onboarding */
            if (walletViewItem.walletOnboardingStepItems.isNotEmpty()) {
                WalletOnboardingCard(
                    walletViewItem.walletOnboardingStepItems
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - IBAN */
            val walletBankAccount = walletViewItem.walletBankAccount
            // Both the flag and a non-null account are required. The local val lets the account be
            // smart-cast to non-null inside the block.
            if (walletViewItem.isIbanVisible && walletBankAccount != null) {

                WalletIbanCard(
                    iban = walletBankAccount.iban,
                    bic = walletBankAccount.bic,
                    onShareClicked = walletViewAction.onShareClicked,
                    onCopyClicked = walletViewAction.onCopyClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Order or Manage Card */
            when {
                // Order matters: the onboarding order card wins over the order card, and the
                // manage card is the fallback. Exactly one of the three is always shown, which is
                // why the spacer after this block is unconditional.
                walletViewItem.isWalletOnboardingOrderCardVisible -> WalletOnboardingOrderCard()
                walletViewItem.isWalletOrderCardVisible -> WalletOrderCard(walletViewAction.onWalletCardClicked)
                else -> WalletManageCard(walletViewItem.cardsCount, walletViewAction.onWalletCardClicked)
            }

            Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

            /** CARD - Virtual Card */
            if (walletViewItem.isWalletOrderVirtualCardVisible) {
                WalletOrderVirtualCard(walletViewItem.isWalletOrderVirtualCardAvailableVisible)

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            if (walletViewItem.walletOnBoardingFAQItems.isNotEmpty()) {
                WalletOnboardingFAQColumn(
                    walletViewItem.walletOnBoardingFAQItems,
                    walletViewAction.onFAQUrlClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Actions */
            if (walletViewItem.isWalletSettingsVisible || walletViewItem.isWalletNavigationVisible) {
                // Shown when either section is enabled. The flags are passed separately so the
                // card can render only the enabled part.
                WalletActionCard(
                    isNavigationVisible = walletViewItem.isWalletNavigationVisible,
                    isSettingsVisible = walletViewItem.isWalletSettingsVisible,
                    isAreHideTransfersRefusedEnabled = walletViewItem.isHideRefusedActivated,
                    onBeneficiariesClicked = walletViewAction.onBeneficiariesClicked,
                    onScheduledTransferClicked = walletViewAction.onScheduledTransferClicked,
                    onTransfersHistoryClicked = walletViewAction.onTransfersHistoryClicked,
                    onStatementsClicked = walletViewAction.onStatementsClicked,
                    onHideTransferRefusedCheckedChange = walletViewAction.onHideTransferRefusedCheckedChange
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
            }

            /** Spacer - Quick Actions */
            if (walletViewItem.isQuickActionsVisible) {
                // Extends the scroll content by 40dp only when quick actions are visible.
                Spacer(Modifier.height(40.dp))
            }
        }
    }
}
