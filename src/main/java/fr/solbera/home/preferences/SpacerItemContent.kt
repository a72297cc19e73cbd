/*
 * Adds blank space as a lazy-list item, taller for bank-account preferences than for any other
 * type.
 */
package fr.solbera.home.preferences

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SpacerItemContent(
    private val homePreferencesType: HomePreferencesType,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(
            modifier = Modifier.height(
                height = if (homePreferencesType is HomePreferencesType.BankAccounts) {
                    154.dp
                } else {
                    104.dp
                },
            ),
        )
    }
}
