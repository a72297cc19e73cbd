package fr.solbera.wallet.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R

// Card that shows the virtual card order state, with its illustration, title and subtitle.
@Composable
fun WalletOrderVirtualCard(isVirtualCardAvailable: Boolean) {
    val title = if (isVirtualCardAvailable) {
        R.string.wallet_order_card_virtual_available_title
    } else {
        R.string.wallet_order_card_virtual_waiting_title
    }
    // This must test the same flag as the title so the illustration never shows one state while
    // the title shows the other.
    val drawable = if (isVirtualCardAvailable) {
        R.drawable.illu_order_card_virtual_available
    } else {
        R.drawable.illu_order_card_virtual_waiting
    }
    Card(
        shape = SolberaTheme.radius.rounded8,
        modifier = Modifier.fillMaxWidth(),
        elevation = 4.dp,
    ) {
        Row(
            modifier = Modifier.padding(SolberaTheme.dimens.spacing8),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The illustration is decorative, so a null description lets accessibility services
            // skip it; the title text carries the state.
            Image(
                painter = painterResource(id = drawable),
                contentDescription = null,
            )
            // A fixed gap keeps the text column from touching the illustration at any text length.
            Spacer(Modifier.width(SolberaTheme.dimens.spacing24))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = title),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.bold,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                // The subtitle is the same in both states; only the title and the illustration
                // follow the flag.
                Text(
                    text = stringResource(id = R.string.wallet_order_card_virtual_subtitle),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.regular,
                )
            }
        }
    }
}
