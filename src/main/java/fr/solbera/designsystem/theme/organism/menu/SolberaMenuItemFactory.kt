/*
 * Builds sample menu items that all share the calendar icon and a no-op click. Index 0 gets a long
 * title, and any other index reads "Item n+1".
 */
package fr.solbera.designsystem.theme.organism.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import fr.solbera.designsystem.R

data object SolberaMenuItemFactory {

    @Composable
    fun getSolberaMenuItem(index: Long): SolberaMenuItem {
        return SolberaMenuItem(
            icon = R.drawable.ic_calendar_filled,
            title = if (index == 0L) "Item 1 avec un nom très long pour tester le design" else "Item ${index + 1}",
            onClick = remember { {} },
        )
    }
}
