/*
 * Renders a screen that lists card spending limits, each as a WalletCardLimit row whose progress
 * bar colour shows how much of the limit is used, with an optional alert popup on top. The caller
 * owns all state: it supplies the items, whether the alert shows and the alert's string resources,
 * and it receives edit clicks and dismissals through callbacks. Each row's progress comes from the
 * item's own calculateProgress, and that value picks the bar colour.
 */
package fr.solbera.wallet.limit.manage

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.popup.SolberaPopup
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.WalletCardLimit
import fr.solbera.wallet.limit.model.LimitViewItem
import java.math.BigDecimal

@Composable
fun ManageCardLimitScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    amountFormatter: AmountFormatter,
    limitItems: List<LimitViewItem>,
    showAlert: Boolean = false,
    @StringRes alertTitleRes: Int,
    @StringRes alertTextRes: Int,
    onEditLimitClicked: (limit: LimitViewItem) -> Unit,
    onDismissAlert: () -> Unit
) {
    // The screen never hides the popup itself. Dismissal only calls onDismissAlert, so the caller
    // must set showAlert to false for the popup to go away.
    if (showAlert) {
        SolberaPopup(
            onDismissRequest = onDismissAlert,
            title = stringResource(id = alertTitleRes),
            description = stringResource(id = alertTextRes),
            drawableRes = R.drawable.illu_alert_max_limit
        ) {
            // The button and an outside dismiss request both call the same onDismissAlert, so
            // either way of closing the popup has the same effect.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
            SolberaButton(
                modifier = Modifier
                    .width(200.dp),
                label = stringResource(id = R.string.card_amount_alert_max_limit_button),
                onClick = onDismissAlert
            )
        }
    }

    // All top bar and background settings come from the builder, so this screen adds nothing of
    // its own to the navigation setup.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        title = composeNavigationBuilder.title,
        type = composeNavigationBuilder.solberaTopBarBackButtonType
    ) { modifier ->
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(top = SolberaTheme.dimens.spacing16)
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16)
        ) {
            // Rows are added by index with no key, so Compose tracks each row by its position in
            // limitItems rather than by its identity.
            items(limitItems.size) { index ->
                val limitItem = limitItems[index]
                // A missing total or limit is treated as zero before progress is computed, so
                // calculateProgress always receives non-null amounts.
                val total = limitItem.total ?: BigDecimal.ZERO
                val limit = limitItem.limit ?: BigDecimal.ZERO

                val progress = limitItem.calculateProgress(total, limit)

                // Bands: above 0.9 is red, above 0.5 up to and including 0.9 is brown, and every
                // other value is green.
                val color = when {
                    // Worked cases: progress 0.95 falls in the first branch, 0.75 in the second,
                    // and exactly 0.5 or 0.9 goes to green and brown respectively because the
                    // comparisons are strict above each bound.
                    progress > 0.9f -> SolberaTheme.colors.red.redN2
                    progress > 0.5f && progress <= 0.9f -> SolberaTheme.colors.brown.brownN2
                    else -> SolberaTheme.colors.green.kiwiN1
                }

                // The same null-to-zero fallback is applied again here, so the amounts shown match
                // the ones used for the progress value. Clicks pass the tapped item straight to
                // onEditLimitClicked.
                WalletCardLimit(
                    currentValue = limitItem.total ?: BigDecimal.ZERO,
                    maxValue = limitItem.limit ?: BigDecimal.ZERO,
                    limitViewItem = limitItem,
                    showDescription = true,
                    progressBarColor = color,
                    progress = progress,
                    amountFormatter = amountFormatter,
                    onLimitClicked = { limitItemView -> onEditLimitClicked(limitItemView) }
                )
            }
        }
    }
}

/**
 * The preview shows the alert over three sample limits. Its formatter reads real preferences
 * through LocalContext, so it needs a context that can provide them.
 */
@Composable
@Preview
private fun ManageVirtualCardLimitScreenPreview() {
    ManageCardLimitScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setOnBackClicked { }
            .setTitle(stringResource(id = R.string.manage_card_limit_title))
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back),
        limitItems = listOf(
            LimitViewItem.PaymentDailyLimit(BigDecimal.valueOf(1000), BigDecimal.valueOf(1500), BigDecimal.valueOf(2000)),
            LimitViewItem.PaymentWeeklyLimit(BigDecimal.valueOf(7000), BigDecimal.valueOf(7500), BigDecimal.valueOf(8000)),
            LimitViewItem.PaymentMonthlyLimit(BigDecimal.valueOf(11000), BigDecimal.valueOf(14500), BigDecimal.valueOf(15000))
        ),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
        showAlert = true,
        alertTitleRes = R.string.card_amount_alert_max_limit_title_atm,
        alertTextRes = R.string.card_amount_alert_max_limit_content_atm,
        onEditLimitClicked = {},
        onDismissAlert = {}
    )
}
