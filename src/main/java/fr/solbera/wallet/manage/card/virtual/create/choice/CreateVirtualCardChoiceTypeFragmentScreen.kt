package fr.solbera.wallet.manage.card.virtual.create.choice

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.theme.atoms.SolberaTheme

// Spacer item placed in the choice list
internal val createVirtualCardChoiceTypeItemSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
}
