/*
 * Renders one design-system divider as a lazy list item, called like a function with the item
 * scope.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

class TransferInitiationDividerContent {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SolberaDivider()
    }
}
