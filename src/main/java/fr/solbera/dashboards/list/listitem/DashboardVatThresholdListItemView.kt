/*
 * Wraps a Compose list item in a classic Android View so it can sit in view-based layouts. The
 * dashboard property is Compose state, so assigning it recomposes Content, which draws the VAT
 * threshold item only when the dashboard has data.
 */
package fr.solbera.dashboards.list.listitem

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.dashboards.models.Dashboard

class DashboardVatThresholdListItemView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {

    val amountFormatter = AmountFormatter(AppSharedPreferences(context))

    /**
     * Starts as a placeholder built from 0L and nulls until a caller assigns a real dashboard, and
     * each assignment triggers recomposition.
     */
    var dashboard by mutableStateOf(Dashboard.VatThreshold(0L, null, null, null))

    @Composable
    override fun Content() {
        // With null data the view draws nothing instead of a partial item.
        dashboard.data?.let {
            DashboardVatThresholdListItem(
                data = it,
                amountFormatter = amountFormatter,
            )
        }
    }
}
