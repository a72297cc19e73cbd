/*
 * Draws a dashboard card with up to two VAT threshold gauges, one for `sale` and one for
 * `benefit`, each read from a nullable value in `DashboardVatThresholdData`. The public composable
 * lays out a title and the two sections, split by a divider. Each value that is present goes to
 * the threshold composable. That composable divides amount and threshold by max to get fractions,
 * prints the threshold and a 0-to-max scale through `AmountFormatter`, and passes both fractions
 * to the progress bar. The bar records its own pixel width once it has been laid out, and uses
 * that width to place a marker at the threshold position.
 */
package fr.solbera.dashboards.list.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.R
import fr.solbera.data.dashboards.models.DashboardVatThresholdData
import fr.solbera.data.dashboards.models.DashboardVatThresholdDataValue
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

import java.math.BigDecimal

@Composable
fun DashboardVatThresholdListItem(data: DashboardVatThresholdData, amountFormatter: AmountFormatter) {
    // `shadow` with `clip = true` comes before `background`, so the white fill is clipped to the
    // `rounded8` corners as well as shadowed.
    Box(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .shadow(
                elevation = SolberaTheme.dimens.spacing4,
                shape = SolberaTheme.radius.rounded8,
                clip = true
            )
            .background(color = SolberaTheme.colors.white.white),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.dashboard_vat_threshold_title),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body1.bold,
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            // When `sale` is null no section is drawn, but the spacers and divider below are still
            // laid out, so the card keeps that blank space.
            data.sale?.also {
                DashboardVatThresholdListItemThreshold(
                    title = stringResource(R.string.dashboard_vat_threshold_subtitle_sale),
                    threshold = it.threshold,
                    amount = it.amount,
                    max = it.max,
                    amountFormatter = amountFormatter,
                )
            }

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            SolberaDivider()

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

            // A null `benefit` likewise leaves the divider and its spacers in place, with nothing
            // below them.
            data.benefit?.also {
                DashboardVatThresholdListItemThreshold(
                    title = stringResource(R.string.dashboard_vat_threshold_subtitle_benefit),
                    threshold = it.threshold,
                    amount = it.amount,
                    max = it.max,
                    amountFormatter = amountFormatter,
                )
            }
        }
    }
}

/**
 * With these values the sale bar has no fill and a marker near 0.49 (91900 / 188700). The benefit
 * bar fills to about 0.64 (50000 / 77700.18), past its marker at about 0.47.
 */
@Preview(showBackground = true)
@Composable
private fun DashboardVatThresholdListItemPreview() {
    DashboardVatThresholdListItem(
        DashboardVatThresholdData(
            sale = DashboardVatThresholdDataValue(
                threshold = BigDecimal(91900.00),
                amount = BigDecimal(0.00),
                max = BigDecimal(188700.00),
            ),
            benefit = DashboardVatThresholdDataValue(
                threshold = BigDecimal(36800.67),
                amount = BigDecimal(50000),
                max = BigDecimal(77700.18),
            ),
        ),
        amountFormatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}

/**
 * Draws one gauge: a title, a legend line with the threshold amount, the bar, and labels for both
 * ends of the scale. All amounts are scaled against `max`.
 */
@Composable
private fun DashboardVatThresholdListItemThreshold(
    title: String,
    threshold: BigDecimal,
    amount: BigDecimal,
    max: BigDecimal,
    amountFormatter: AmountFormatter,
) {
    // The division is done in `Float` after converting from `BigDecimal`, and the result is passed
    // on unclamped. For example, amount 50000 against max 77700.18 gives about 0.64 of the bar
    // width. An amount above max gives a value above 1.
    val amountFraction: Float = amount.toFloat() / max.toFloat()

    // For example, threshold 36800.67 against max 77700.18 gives about 0.47. This is the position
    // of the marker along the bar.
    val thresholdFraction: Float = threshold.toFloat() / max.toFloat()

    Text(
        text = title,
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.body2.bold,
    )

    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This 14dp grey dot has the same size, colour and shape as the bar's marker, so it serves
        // as the legend for that marker.
        Box(
            modifier = Modifier
                .size(14.dp)
                .background(
                    color = SolberaTheme.colors.grey.greyN3,
                    shape = SolberaTheme.radius.rounded20,
                )
        )

        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))

        Text(
            text = stringResource(R.string.dashboard_vat_threshold_hint),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.regular,
        )

        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))

        // The threshold is formatted with the same formatter call and flag as the scale labels, so
        // the legend and the ends of the scale read alike.
        Text(
            text = amountFormatter.formatBalanceAndCurrency(
                amount = threshold,
                isIntegerPartBigger = true,
            ),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.bold,
        )
    }

    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

    DashboardVatThresholdProgressBar(
        fraction = amountFraction,
        offsetFraction = thresholdFraction,
    )

    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // `weight(1f)` lets the zero label take all the spare width. That pushes the max label to
        // the right edge, so the two labels sit under the ends of the bar.
        Text(
            text = amountFormatter.formatBalanceAndCurrency(
                amount = BigDecimal.ZERO,
                isIntegerPartBigger = true,
            ),
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.regular,
        )

        Text(
            text = amountFormatter.formatBalanceAndCurrency(
                amount = max,
                isIntegerPartBigger = true,
            ),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.regular,
        )
    }
}

/**
 * Draws a 16dp track and a 14dp fill covering `fraction` of the width. It also draws a 14dp marker
 * at `offsetFraction`, placed in pixels from the track's measured width.
 */
@Composable
private fun DashboardVatThresholdProgressBar(
    fraction: Float,
    offsetFraction: Float,
) {
    // The width starts at 0 and is set by `onGloballyPositioned` after layout. The offset lambda
    // reads it during layout, so that write moves the marker to its correct place.
    var width by remember {
        mutableIntStateOf(0);
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(16.dp)
            .background(
                color = SolberaTheme.colors.grey.greyN6,
                shape = SolberaTheme.radius.rounded20,
            )
            .onGloballyPositioned { layoutCoordinates: LayoutCoordinates ->
                width = layoutCoordinates.size.width
            },
    ) {
        // The Box aligns content to the top start, so this 14dp fill sits at the top of the 16dp
        // track and leaves 2dp of the track showing below it.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction)
                .height(14.dp)
                .background(
                    color = SolberaTheme.colors.invoice.invoiceN3,
                    shape = SolberaTheme.radius.rounded20,
                )
        )

        Box(
            modifier = Modifier
                .size(14.dp)
                .offset {
                    // The marker's own width is subtracted so it stays inside the track: 0 puts it
                    // at the left edge and 1 puts it flush with the right edge. For example, a
                    // 1000px width, a 42px marker (14dp at 3x density) and 0.47 give (1000 − 42) ×
                    // 0.47 = 450.26, which truncates to 450.
                    IntOffset(
                        x = ((width - 14.dp.roundToPx()) * offsetFraction).toInt(),
                        y = 0,
                    )
                }
                .background(
                    color = SolberaTheme.colors.grey.greyN3,
                    shape = SolberaTheme.radius.rounded20,
                )
        )
    }
}
