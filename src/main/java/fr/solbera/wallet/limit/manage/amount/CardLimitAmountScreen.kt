/*
 * Shows the card limit amount entry screen and checks the typed amount each time it changes. The
 * amount lives in local Compose state seeded from the item's limit. Each change restarts an effect
 * that writes an error text into the caller's errorMessage state, and the screen reads that state
 * back to display it. The maximum limit, formatted without fraction digits, is used both in the
 * over-limit error and in the info banner.
 */
package fr.solbera.wallet.limit.manage.amount

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.core.utils.Formats
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.amount.SolberaAmountScreen
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.model.LimitViewItem

import java.math.BigDecimal

/**
 * errorMessage is hoisted, so the caller shares the same error this screen sets. The amount passed
 * by the amount screen is forwarded to onValidateClicked unchanged.
 */
@Composable
fun CardLimitAmountScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    amountFormatter: AmountFormatter,
    limitViewItem: LimitViewItem,
    errorMessage: MutableState<String?>,
    onValidateClicked: (BigDecimal) -> Unit,
) {
    // Seeded once. A whole limit drops its zero decimals, so "1000.00" becomes 1000, while
    // "1000.50" is kept as it is. A null limit starts empty.
    val amountState = remember {
        mutableStateOf(limitViewItem.limit?.let { limit -> if (limit.stripTrailingZeros().scale() <= 0) BigDecimal(limit.toBigInteger()) else limit })
    }

    // The context is read here in composable scope because the effect's coroutine cannot read
    // composition locals, yet it needs getString.
    val context = LocalContext.current

    // Validates the entered amount against the minimum and maximum limits
    LaunchedEffect(amountState.value) {
        // The effect is keyed on the amount, so it reruns after every edit. Branch order decides
        // overlapping cases. With maxLimit 500.90, an amount of 0.5 hits the minimum check first
        // and shows the minimum error, 250 clears the error, and 600 shows the maximum error.
        when {
            amountState.value != null && amountState.value!! < BigDecimal.ONE ->
                errorMessage.value = context.getString(R.string.card_amount_error_min_limit)
            amountState.value != null && amountState.value!! <= limitViewItem.maxLimit && amountState.value!! > BigDecimal.ZERO ->
                errorMessage.value = null
            // Only amounts of one or more that exceed maxLimit reach this branch. A null amount
            // falls through to the final branch, which clears the error.
            amountState.value != null && amountState.value!! > limitViewItem.maxLimit ->
                errorMessage.value = context.getString(
                    R.string.card_amount_error_max_limit,
                    amountFormatter.formatBalanceAndCurrency(limitViewItem.maxLimit, forceHideFractionDigits = true)
                )
            else -> errorMessage.value = null
        }
    }

    // The with block lets title and limit be used unqualified. The hint shows the current limit
    // truncated to an integer. The currency symbol comes from the euro format, with a fallback
    // when that format has no symbol.
    with(limitViewItem) {
        SolberaAmountScreen(
            composeNavigationBuilder,
            title = title,
            hint = limit?.toInt().toString(),
            amount = amountState,
            currency = Formats.getCurrencyFormat("EUR").currency?.symbol ?: "",
            error = errorMessage.value,
            content = {
                SolberaBanner(
                    modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing24),
                    bannerType = SolberaBannerType.Info,
                    message = stringResource(
                        R.string.card_amount_banner_title,
                        amountFormatter.formatBalanceAndCurrency(limitViewItem.maxLimit, forceHideFractionDigits = true),
                    )
                )
            },
            onValidateClicked = { onValidateClicked(it) },
        )
    }
}

@Preview
@Composable
private fun CardLimitAmountScreenPreview() {
    // The limit of 1000 is above the maxLimit of 500.90, so the seeded amount makes the first
    // effect run show the maximum-limit error.
    CardLimitAmountScreen(
        composeNavigationBuilder = ComposeNavigationBuilder().apply {
            setTitle("Card limit")
            setSolberaScaffoldType(SolberaScaffoldType.White)
            setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        },
        limitViewItem = LimitViewItem.PaymentDailyLimit(
            limit = BigDecimal("1000"),
            maxLimit = BigDecimal("500.90"),
            total = BigDecimal("1000"),
        ),
        errorMessage = remember { mutableStateOf(null) },
        onValidateClicked = {},
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}
