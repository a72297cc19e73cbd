/*
 * Builds sample navigation rows from an index, for previews or demos. It is composable because the
 * tint for the first row is read from SolberaTheme.colors, which is only available during
 * composition.
 */
package fr.solbera.designsystem.theme.organism.card.navigation

import androidx.compose.runtime.Composable
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

data object SolberaCardNavigationListItemFactory {
    @Composable
    fun getSolberaCardNavigationListItem(index: Long): SolberaCardNavigationListItem = SolberaCardNavigationListItem(
        text = if (index == 0L) {
            "Item 1 avec un nom très long pour tester que l'ellipse s'affiche bien"
        } else {
            "Item ${index + 1}"
        },
        amount = if (index == 0L) {
            "-100 000 000,00 €"
        } else if (index == 1L) {
            "10,00 €"
        } else {
            null
        },
        icon = if (index == 0L) R.drawable.ic_receipt_filled else null,
        iconTint = if (index == 0L) SolberaTheme.colors.accounts.accountsN1 else null,
    )
}
