/*
 * Holds two composable lambdas. The first renders the virtual-card opposition screen with a
 * transparent-white scaffold, a back button in the top bar and an empty second argument. The
 * second draws an information row: a filled info icon, a fixed gap, then semibold body text, all
 * tinted the same grey from the theme.
 */
package fr.solbera.wallet.opposevirtual

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R

internal object OpposeVirtualCardScreenComposables {

  /**
   * The `{}` passed second does nothing when invoked.
   */
  val opposeVirtualCardScreen: @Composable () -> Unit = {
    OpposeVirtualCardScreen(
      ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back),
      {},
    )
  }

  /**
   * The row keeps icon and text top-aligned, so a multi-line message leaves the icon level with
   * its first line.
   */
  val virtualCardInformation: @Composable () -> Unit = { Row(
      modifier = Modifier
        .padding(SolberaTheme.dimens.spacing12),
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Start,
    ) {
      // A null `contentDescription` makes screen readers skip the icon; the text carries the
      // meaning.
      Icon(
        painter = painterResource(R.drawable.ic_info_filled),
        contentDescription = null,
        tint = SolberaTheme.colors.grey.greyN1,
      )
      // Fixed 8-unit theme spacing separates the icon from the text.
      Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
      Text(
        text = stringResource(R.string.oppose_virtual_card_information),
        style = SolberaTheme.typography.body1.semiBold,
        color = SolberaTheme.colors.grey.greyN1,
      )
    }
  }
}
