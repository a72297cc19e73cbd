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
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.wallet.R

// Order card shown on the wallet screen, with its illustration, texts and button.
@Composable
fun WalletOrderCard(onOrderCardClicked: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 4.dp
    ) {
        // The background is painted behind all card content, anchored top-start and scaled to the
        // column's height, so its width follows its aspect ratio and may not match the card's
        // width.
        Column(
            modifier = Modifier.paint(
                painterResource(R.drawable.bg_setting_card),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillHeight
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null content description marks the illustration as decorative, so screen
                // readers skip it.
                Image(
                    painterResource(
                        R.drawable.illu_order_card_physical
                    ), null
                )
                Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This top gap lowers the texts relative to the illustration's top edge.
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                    Text(
                        text = stringResource(id = R.string.wallet_card_title_waiting_first_transfer),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.extraBold
                    )
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                    Text(
                        text = stringResource(id = R.string.wallet_onboarding_order_card_subtitle),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.regular
                    )
                }
            }
            // Absolute.Right keeps the button on the physical right even in right-to-left layouts,
            // where End would move it to the left.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SolberaTheme.dimens.spacing8),
                horizontalArrangement = Arrangement.Absolute.Right,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The fixed 188 by 36 dp size does not grow with the label's length.
                SolberaButton(
                    modifier = Modifier
                        .width(188.dp)
                        .height(36.dp),
                    type = SolberaButtonType.Secondary.Accent,
                    label = stringResource(R.string.card_management_order_card),
                    onClick = onOrderCardClicked
                )
                // The trailing spacer adds to the row padding, so the button sits spacing12 plus
                // spacing8 in from the right edge.
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
            }
        }
    }
}
