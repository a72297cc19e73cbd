/*
 * Shows a screen for entering a virtual card limit amount, built on the shared amount template
 * with an info banner stating the maximum limit. The entered amount lives in a state holder that
 * the template writes into. An effect keyed on that value recomputes the error message, which the
 * template then displays. A preview renders the screen with sample daily-limit data.
 */
package fr.solbera.wallet.limit.create.amount

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.limit.model.LimitViewItem
import java.math.BigDecimal

@Composable
fun CreateVirtualCardLimitAmountScreen(
    builder: ComposeNavigationBuilder,
    amountFormatter: AmountFormatter,
    limitViewItem: LimitViewItem,
    onValidateClicked: (BigDecimal) -> Unit,
) {
    // The template receives this holder itself and writes typed amounts into it; null means
    // nothing entered, which falls through to the else branch and clears the error.
    val amountState: MutableState<BigDecimal?> = remember { mutableStateOf(null) }
    var errorMessage: String? by remember { mutableStateOf(null) }
    // Captured here because strings are resolved inside the effect's coroutine, where the
    // composable stringResource cannot be called.
    val context: Context = LocalContext.current

    // Validates the entered amount against the card limits whenever it changes
    LaunchedEffect(amountState.value) {
        // The first matching branch wins, so order matters: -5 is also under one but gets the
        // negative message; 0.5 gets the minimum message; 1500 with maxLimit 1000 gets the maximum
        // message; 1 and 1000 pass, so both bounds are inclusive.
        when {
            // The `== true` comparison turns a null amount into false, so no branch matches before
            // input.
            amountState.value?.let { it < BigDecimal.ZERO } == true -> {
                errorMessage = context.getString(AppResources.string.card_amount_error_negative)
            }
            // Any other amount under one, such as 0.50, gets the minimum-limit message.
            amountState.value?.let { it < BigDecimal.ONE } == true -> {
                errorMessage = context.getString(AppResources.string.card_amount_error_min_limit)
            }
            amountState.value?.let { it > limitViewItem.maxLimit } == true -> {
                // The maximum is inserted into the message formatted without fraction digits.
                errorMessage = context.getString(
                    AppResources.string.card_amount_error_max_limit,
                    amountFormatter.formatBalanceAndCurrency(limitViewItem.maxLimit, forceHideFractionDigits = true)
                )
            }
            else -> {
                errorMessage = null
            }
        }
    }

    // The hint is the current limit with toInt dropping any fraction, so 1000.90 shows "1000", and
    // it is empty when there is no limit; the currency symbol is empty if the EUR format yields
    // none.
    SolberaAmountScreen(
        title = limitViewItem.title,
        hint = limitViewItem.limit?.toInt()?.toString().orEmpty(),
        amount = amountState,
        currency = Formats.getCurrencyFormat("EUR").currency?.symbol.orEmpty(),
        error = errorMessage,
        validateButton = AppResources.string.card_amount_validate_button,
        onValidateClicked = { onValidateClicked(it) },
        content = {
            SolberaBanner(
                modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing24),
                bannerType = SolberaBannerType.Info,
                message = stringResource(AppResources.string.card_amount_banner_title, amountFormatter.formatBalanceAndCurrency(limitViewItem.maxLimit, forceHideFractionDigits = true),
                ),
            )
        },
        composeNavigationBuilder = builder,
    )
}

@Preview
@Composable
fun CreateVirtualCardLimitAmountScreenPreview() {
    // Configures the scaffold and top bar the screen is drawn into.
    val builder = ComposeNavigationBuilder()
    builder.apply {
        setTitle("Title")
        setSolberaScaffoldType(SolberaScaffoldType.White)
        setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        setOnBackClicked {}
    }
    // With maxLimit 1000, any amount above 1000 shows the maximum error in the preview.
    val limit = LimitViewItem.PaymentDailyLimit(
        limit = BigDecimal("1000"),
        total = BigDecimal("500.90"),
        maxLimit = BigDecimal("1000"),
    )
    CreateVirtualCardLimitAmountScreen(
        builder = builder,
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
        limitViewItem = limit,
        onValidateClicked = {},
    )
}
