/*
 * Supplies a blank lazy-list item whose height comes from the theme's spacing72 dimension.
 */
package fr.solbera.transactions.transactiontags

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The LazyItemScope receiver lets this lambda be passed directly as an item's content.
 */
internal val tagListScreenSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(SolberaTheme.dimens.spacing72))
}
