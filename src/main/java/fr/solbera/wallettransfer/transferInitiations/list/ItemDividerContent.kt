/*
 * Draws a SolberaDivider as lazy list item content and ignores the LazyItemScope argument.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

class ItemDividerContent : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        SolberaDivider()
    }
}
