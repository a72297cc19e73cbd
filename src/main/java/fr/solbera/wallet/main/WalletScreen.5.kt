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
import fr.solbera.wallet.main.model.WalletOnboardingStepItem

@Composable
fun WalletManageCard(numberOfCards: Int, onManageCardClicked: () -> Unit) {
  // Any count above zero shows the manage subtitle with the count; zero or a negative count shows
  // the order subtitle.
  val text = if (numberOfCards > 0) stringResource(R.string.wallet_manage_card_subtitle, numberOfCards)
  else stringResource(R.string.wallet_order_card_subtitle)

  Card(modifier = Modifier.fillMaxWidth(), shape = SolberaTheme.radius.rounded8, elevation = 4.dp) {
    // The background scales to the column's height from the top-start corner, so its width follows
    // its own aspect ratio.
    Column(
      modifier = Modifier.paint(
            painter = painterResource(R.drawable.bg_setting_card),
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
        // A null contentDescription makes screen readers skip this image.
        Image(
          painter = painterResource(R.drawable.illu_card_wallet),
          contentDescription = null,
        )
        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        Column(
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start,
        ) {
          Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
          Text(
            text = stringResource(R.string.wallet_card_title),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.extraBold,
          )
          Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
          Text(
            text = text,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.regular,
          )
        }
      }
      Row(
        modifier = Modifier.fillMaxWidth().padding(SolberaTheme.dimens.spacing8),
        horizontalArrangement = Arrangement.Absolute.Right,
        verticalAlignment = Alignment.Bottom,
      ) {
        SolberaButton(
          modifier = Modifier.width(188.dp).height(36.dp),
          type = SolberaButtonType.Secondary.Accent,
          text = stringResource(R.string.wallet_card_button),
          onClick = onManageCardClicked,
        )
        // This trailing spacer adds to the row padding, so the button sits spacing8 plus spacing12
        // from the right edge.
        Spacer(Modifier.width(SolberaTheme.dimens.spacing12))
      }
    }
  }
}

@Composable
fun WalletOnboardingCard(
  walletOnboardingStepItems: List<WalletOnboardingStepItem>,
) {
  Card(modifier = Modifier.fillMaxWidth(), shape = SolberaTheme.radius.rounded8, elevation = 4.dp) {
    Column(
      modifier = Modifier.padding(SolberaTheme.dimens.spacing16),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Numbering starts at 1, so the first step shows 1.
      walletOnboardingStepItems.forEachIndexed { index, item ->
        val number = index + 1
        // Each row gets its 1-based number and whether the item equals the list's last element. On
        // an empty list nothing is drawn and last() is never called.
        when (item) {
          is WalletOnboardingStepItem.SimpleOnboardingStepItem -> SimpleStepOnboardingRow(
            number,
            item,
            item == walletOnboardingStepItems.last(),
          )
          is WalletOnboardingStepItem.DetailsOnboardingStepItem -> DetailStepOnboardingRow(
            number,
            item,
            item == walletOnboardingStepItems.last(),
          )
        }
      }
    }
  }
}
