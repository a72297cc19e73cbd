/*
 * Draws a rounded grey card that summarises total turnover. The left column shows a title, the
 * current amount next to a tax label, and last month's amount inserted into a string resource. An
 * illustration sits on the right. Both amounts go through
 * AmountFormatter.formatBalanceAndCurrency, so their text depends on that formatter. The card's
 * width follows the screen rather than its parent, less a caller-supplied offset. A private
 * preview renders it with sample amounts.
 */
package fr.solbera.home.viewholders.bankaccounts.listitem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.TotalTurnoverAmounts
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.home.R
import java.math.BigDecimal

/**
 * offset is in dp and is subtracted from the screen width. For example, a 360 dp wide screen with
 * offset 32 gives a 328 dp card, and offset 0 makes the card exactly as wide as the screen. The
 * composable reads the amounts only while composing, so a new TotalTurnoverAmounts shows up only
 * when the caller recomposes with it.
 */
@Composable
fun BankAccountTotalTurnoverAmountsListItem(
    offset: Int,
    totalTurnoverAmounts: TotalTurnoverAmounts,
    amountFormatter: AmountFormatter,
) {
    // The background comes before the padding in the modifier chain, so the grey rounded fill,
    // with a spacing16 corner radius, also covers the padded area. The Column's weight of 1f gives
    // the text the width left over after the Image takes its own size. A long amount therefore
    // wraps within the column instead of pushing the illustration out. The illustration has a null
    // content description, so accessibility services treat it as decorative.
    Row(
        modifier =
            Modifier
                .width(LocalConfiguration.current.screenWidthDp.dp - offset.dp)
                .background(SolberaTheme.colors.grey.greyN6, RoundedCornerShape(SolberaTheme.dimens.spacing16))
                .padding(horizontal = SolberaTheme.dimens.spacing16, vertical = SolberaTheme.dimens.spacing12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        content = {
            Column(
                modifier =
                    Modifier
                        .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    Text(
                        text = stringResource(id = R.string.home_bank_account_total_turnover_title),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body1.bold,
                    )
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = {
                            Text(
                                text = amountFormatter.formatBalanceAndCurrency(totalTurnoverAmounts.current),
                                color = SolberaTheme.colors.grey.greyN1,
                                style = SolberaTheme.typography.headline2.extraBold,
                            )
                            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                            Text(
                                text = stringResource(id = R.string.home_bank_account_total_turnover_without_taxes),
                                color = SolberaTheme.colors.grey.greyN1,
                                style = SolberaTheme.typography.body2.medium,
                            )
                        },
                    )
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
                    Text(
                        text =
                            stringResource(
                                id = R.string.home_bank_account_total_turnover_last_monnth,
                                amountFormatter.formatBalanceAndCurrency(totalTurnoverAmounts.lastMonth),
                            ),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.label1.medium,
                    )
                },
            )
            Image(
                painter = painterResource(id = R.drawable.illu_bank_account_total_turnover),
                contentDescription = null,
            )
        },
    )
}

@Composable
@Preview(showBackground = true)
private fun BankAccountTotalTurnoverAmountsListItemPreview() {
    // The preview uses offset 0, so it fills the preview's screen width. It builds a real
    // AmountFormatter from the preview's LocalContext.
    BankAccountTotalTurnoverAmountsListItem(
        offset = 0,
        totalTurnoverAmounts =
            TotalTurnoverAmounts(
                current = BigDecimal(100),
                lastMonth = BigDecimal(500.23),
            ),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}
