/*
 * Defines a shared lazy-list item that adds a fixed vertical gap, sized by the theme spacing
 * token, between list entries.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.solbera.designsystem.theme.atoms.SolberaTheme

internal val spacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(SolberaTheme.dimens.spacing60))
}
