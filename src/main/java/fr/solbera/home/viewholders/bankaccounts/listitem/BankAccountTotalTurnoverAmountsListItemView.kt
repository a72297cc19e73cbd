/*
 * Hosts the Compose list item for total turnover amounts inside a classic Android view, so it can
 * sit in a view-based list. Callers set offsetWidth and totalTurnoverAmounts, and both are Compose
 * state, so each assignment recomposes Content with the new values.
 */
package fr.solbera.home.viewholders.bankaccounts.listitem

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import fr.solbera.core.preference.AppSharedPreferences
import fr.solbera.core.utils.AmountFormatter
import fr.solbera.data.home.models.TotalTurnoverAmounts
import java.math.BigDecimal

class BankAccountTotalTurnoverAmountsListItemView
    constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
        // Passed to the composable as its offset; stays at zero until a caller assigns it.
        var offsetWidth by mutableIntStateOf(0)
        // Starts at zero for both months so Content can render before real amounts are
        // assigned.
        var totalTurnoverAmounts by mutableStateOf(
            TotalTurnoverAmounts(
                current = BigDecimal(0),
                lastMonth = BigDecimal(0),
            ),
        )
        // Built once per view from the app preferences and reused by every recomposition.
        val amountFormatter = AmountFormatter(AppSharedPreferences(context))

        @Composable
        override fun Content() {
            BankAccountTotalTurnoverAmountsListItem(
                offset = offsetWidth,
                totalTurnoverAmounts = totalTurnoverAmounts,
                amountFormatter = amountFormatter,
            )
        }
    }
