/*
 * Renders the legend of a custom pie dashboard as a scrolling list, with one row per data set from
 * the given parameters. DashboardCustomPieDataList goes through the data sets in order and emits a
 * LegendItem row followed by a divider item. Each row shows a colour swatch, the legend text, the
 * first amount formatted by the supplied AmountFormatter, and the first percentage through a
 * string resource. Missing values fall back to a transparent swatch, empty text, a zero amount and
 * a zero percentage.
 */
package fr.solbera.dashboards.detailcustompie

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.components.extension.toColor
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.dashboards.DashboardDataSet
import fr.solbera.dashboards.DashboardParameters
import fr.solbera.dashboards.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import java.math.BigDecimal

@Composable
fun DashboardCustomPieDataList(
    dashboardParameters: DashboardParameters,
    amountFormatter: AmountFormatter
) {
    // Content is inset 8dp on each side and starts 32dp from the top; an empty dataSets list
    // produces no items.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp)
            .padding(top = 32.dp)
    ) {
        // Indices start at zero, so position and index always hold the same number: for three data
        // sets both run 0, 1, 2.
        val indices = dashboardParameters.dataSets.indices.toList()
        indices.forEachIndexed { position, index ->
            item {
                // Each row is its own lazy item, so rows and dividers alternate in the column.
                LegendItem(dashboardParameters.dataSets[index], amountFormatter)
            }
            // Every legend item is followed by a divider, the last one included.
            if (position != indices.size - 1 ||
                position == indices.size - 1
            ) {
                item {
                    SolberaDivider()
                }
            }
        }
    }
}

@Composable
private fun LegendItem(
    set: DashboardDataSet,
    formatter: AmountFormatter,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp swatch is filled with colorStart, or stays transparent when that is null.
        Box(
            modifier = Modifier
                .width(12.dp)
                .height(12.dp)
                .background(
                    set.colorStart?.let { Color(it) }
                        ?: SolberaTheme.colors.other.transparent,
                    SolberaTheme.radius.rounded4
                )
        )
        // Weight 1 gives the legend all the width the other children leave, which pushes the
        // amount and percentage to the right edge.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            text = set.legend.orEmpty(),
            style = SolberaTheme.typography.body2.regular,
            color = SolberaTheme.colors.grey.greyN1,
        )
        // Only the first amount is shown; a null or empty amounts list formats zero.
        Text(
            text = formatter.formatBalanceAndCurrency(set.amounts?.firstOrNull() ?: BigDecimal.ZERO),
            style = SolberaTheme.typography.body2.extraBold,
            color = SolberaTheme.colors.grey.greyN1,
        )
        // The first percentage is the format argument of the string resource, with 0f when the
        // list is null or empty.
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp),
            text = stringResource(
                R.string.dashboard_detail_custom_pie_percentage,
                set.percentages?.firstOrNull() ?: 0f,
            ),
            style = SolberaTheme.typography.body2.regular,
            color = SolberaTheme.colors.grey.greyN1,
        )
    }
}

/**
 * Previews one row, with a formatter built on preferences read through the preview's LocalContext.
 */
@Preview(showBackground = true)
@Composable
private fun LegendItemPreview() {
    LegendItem(
        set = DashboardDataSet(
            dates = listOf(),
            amounts = listOf(BigDecimal(100)),
            colorStart = "#FFBA3F".toColor(),
            colorEnd = null,
            legend = "null",
            percentages = listOf(BigDecimal(40)),
        ),
        formatter = AmountFormatter(AppSharedPreferences(LocalContext.current)),
    )
}
