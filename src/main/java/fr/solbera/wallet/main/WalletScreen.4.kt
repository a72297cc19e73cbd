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
import fr.solbera.core.utils.formatToIban
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.wallet.R

@Composable
internal fun WalletIbanCard(
    iban: String,
    bic: String,
    onShareClicked: () -> Unit,
    onCopyClicked: () -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 4.dp
    ) {
        // The background is drawn by paint rather than a separate Image, so it never adds to the
        // row's size. FillHeight scales it to the row's height, which the text column sets, and
        // anchors it at the top-start corner.
        Row(
            modifier = Modifier.paint(
                painterResource(R.drawable.bg_setting_card),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillHeight
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(painter = painterResource(R.drawable.illu_iban), contentDescription = null)
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                Text(
                    text = stringResource(R.string.wallet_iban_title),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.extraBold
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                // formatToIban returns a nullable value, so a null result shows an empty line
                // instead of the raw input.
                Text(
                    text = iban.formatToIban().orEmpty(),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.regular
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
                // The BIC is shown exactly as passed, with no formatting step.
                Text(
                    text = bic,
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.regular
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                // Absolute.Right keeps the buttons at the physical right edge even in
                // right-to-left layouts.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(SolberaTheme.dimens.spacing8),
                    horizontalArrangement = Arrangement.Absolute.Right,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons have the same fixed 118x32 dp size, so the row needs 236 dp
                    // plus the spacers and padding.
                    SolberaButton(
                        modifier = Modifier
                            .width(118.dp)
                            .height(32.dp),
                        text = stringResource(R.string.wallet_download_rib),
                        type = SolberaButtonType.Secondary.Accent,
                        onClick = onShareClicked
                    )
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
                    SolberaButton(
                        modifier = Modifier
                            .width(118.dp)
                            .height(32.dp),
                        text = stringResource(R.string.wallet_copy_iban),
                        type = SolberaButtonType.Secondary.Accent,
                        onClick = onCopyClicked
                    )
                    // This trailing spacer adds to the row's 8-spacing padding, pushing the last
                    // button further from the edge.
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
                }
            }
        }
    }
}
