package fr.solbera.wallet.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R

// Draws one tappable settings row with an icon, a label and a trailing arrow icon.
@Composable
fun WalletSettingsItemRow(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    onClick: () -> Unit
) {
    // Padding comes before clickable, so only the inset content responds to taps and shows the
    // ripple, not the outer spacing band.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing2)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Both icons pass a null content description; screen readers announce only the label text.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2
        )
        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        // Weight 1f makes the label fill the leftover width, which keeps the arrow at the trailing
        // edge and leaves it room when a label is long.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.regular
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SolberaTheme.colors.grey.greyN2
        )
        Spacer(Modifier.width(SolberaTheme.dimens.spacing4))
    }
}
