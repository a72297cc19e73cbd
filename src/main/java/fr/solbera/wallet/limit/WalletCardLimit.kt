/*
 * Draws one card for a spending limit, laid out top to bottom as a title row with an edit icon,
 * the current amount with an optional description, a progress bar, and a row showing two more
 * amounts at either end. All three amounts go through the same AmountFormatter call before layout
 * starts, so the labels share one format. The bar's fill comes only from the progress argument. It
 * is never computed from currentValue and maxValue, so callers must keep the number and the text
 * in step. Tapping the edit icon passes the same LimitViewItem back through onLimitClicked. A
 * preview renders the card with sample amounts.
 */
package fr.solbera.wallet.limit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.progressbar.SolberaProgressBar
import fr.solbera.wallet.R
import fr.solbera.wallet.limit.model.LimitViewItem
import java.math.BigDecimal

/**
 * Title and description are read from limitViewItem as string resource ids, and the whole item is
 * returned to the click callback. Leaving valueLabel, showDescription or progressBarColor out uses
 * their defaults.
 */
@Composable
fun WalletCardLimit(
    currentValue: BigDecimal,
    maxValue: BigDecimal,
    valueLabel: BigDecimal = BigDecimal.valueOf(1L),
    limitViewItem: LimitViewItem,
    showDescription: Boolean = true,
    progressBarColor: Color = SolberaTheme.colors.grey.greyN1,
    progress: Float,
    amountFormatter: AmountFormatter,
    onLimitClicked: (LimitViewItem) -> Unit,
) {
    // The flag asks the formatter to drop fraction digits when a value has none. It is passed the
    // same way for all three amounts so they look alike.
    val amountText = amountFormatter.formatBalanceAndCurrency(currentValue, hideFractionDigitsIfNone = true)
    val liberatedAmount = amountFormatter.formatBalanceAndCurrency(valueLabel, hideFractionDigitsIfNone = true)
    val monthlyValueText = amountFormatter.formatBalanceAndCurrency(maxValue, hideFractionDigitsIfNone = true)

    // Shadow and background use the same rounded8 shape, so the shadow's outline follows the white
    // card's rounded corners.
    Box(
        modifier = Modifier
            .shadow(elevation = 2.dp, shape = SolberaTheme.radius.rounded8)
            .background(color = SolberaTheme.colors.white.white, shape = SolberaTheme.radius.rounded8),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SolberaTheme.dimens.spacing12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = stringResource(id = limitViewItem.title),
                    style = SolberaTheme.typography.body2.semiBold,
                    color = SolberaTheme.colors.grey.greyN1,
                )
                // Because the row fills the width, this weighted spacer takes all leftover space
                // and pushes the edit icon to the far end.
                Spacer(modifier = Modifier.weight(1f))
                // Only the icon reacts to taps, not the whole card. With a null
                // contentDescription, accessibility services get no label for it.
                Icon(
                    modifier = Modifier.clickable {
                        onLimitClicked(limitViewItem)
                    },
                    imageVector = ImageVector.vectorResource(R.drawable.ic_edit_card_limit),
                    contentDescription = null,
                    tint = SolberaTheme.colors.grey.greyN1,
                )
            }

            // This row does not fill the width, so the amount and its description stay grouped at
            // the start.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Amount
                Text(
                    text = amountText,
                    style = SolberaTheme.typography.body2.extraBold,
                    color = SolberaTheme.colors.grey.greyN1,
                )
                // The spacer stays even when the description is hidden, which leaves a small gap
                // after the amount.
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                // Description
                if (showDescription) {
                    Text(
                        text = stringResource(id = limitViewItem.description),
                        style = SolberaTheme.typography.body2.medium,
                        color = SolberaTheme.colors.grey.greyN1,
                    )
                }
            }
            // Padding comes before clip, so the rounding applies to the bar's own bounds and not
            // to the space above it.
            SolberaProgressBar(
                modifier = Modifier
                    .padding(top = SolberaTheme.dimens.spacing16)
                    .clip(SolberaTheme.radius.rounded16),
                progress = progress,
                height = 12.dp,
                progressColor = progressBarColor,
                backgroundColor = SolberaTheme.colors.invoice.invoiceN5,
            )

            // SpaceBetween puts the valueLabel amount at the left edge and the maxValue amount at
            // the right, under the two ends of the bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = SolberaTheme.dimens.spacing4),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = liberatedAmount,
                    style = SolberaTheme.typography.label1.regular,
                    color = SolberaTheme.colors.grey.greyN1,
                )

                // Max value for this limit
                Text(
                    text = monthlyValueText,
                    style = SolberaTheme.typography.label1.regular,
                    color = SolberaTheme.colors.grey.greyN1,
                )
            }
        }
    }
}

@Composable
@Preview
fun WalletCardLimitPreview() {
    // The three amounts are used only to build the sample LimitViewItem. The card's text comes
    // from usedAmout and maxAmount.
    val maxLimit = BigDecimal.valueOf(14000)
    val monthlyLimit = BigDecimal.valueOf(14500)
    val withdrawalLimit = BigDecimal.valueOf(15000)
    val limitViewItem = LimitViewItem.PaymentMonthlyLimit(maxLimit, monthlyLimit, withdrawalLimit)
    val usedAmout = BigDecimal.valueOf(12000)
    val maxAmount = BigDecimal.valueOf(15000)
    // The composition's context is needed to build the AppSharedPreferences that the preview's
    // formatter is given.
    val context = LocalContext.current
    // valueLabel, showDescription and progressBarColor are left at their defaults, and progress is
    // fixed at half regardless of the amounts.
    WalletCardLimit(
        currentValue = usedAmout,
        maxValue = maxAmount,
        limitViewItem = limitViewItem,
        progress = 0.5f,
        amountFormatter = AmountFormatter(AppSharedPreferences(context)),
        onLimitClicked = {},
    )
}
