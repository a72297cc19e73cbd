/*
 * Stores the wallet onboarding banner as a top-level composable lambda with no parameters. A
 * full-size Box paints a background drawable scaled to its height and anchored top-start, so wider
 * content space is cropped or left uncovered on the end side. On top of it, a Row at the start
 * edge, vertically centred, places an illustration, a fixed gap and a label in order.
 */
package fr.solbera.wallet.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R

/** Onboarding "order card" banner: illustration and label over a background image. */
internal val walletScreenLambda: @Composable () -> Unit =
    {
        Box(
            modifier = Modifier.fillMaxSize().paint(
                painterResource(R.drawable.bg_wallet_onboarding_order_card),
                contentScale = ContentScale.FillHeight,
                alignment = Alignment.TopStart
            )
        ) {
            // Modifier.align comes from the Box scope, so the Row keeps its own wrapped size
            // instead of filling the banner.
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null contentDescription, accessibility services skip the illustration and
                // announce only the label.
                Image(
                    painterResource(R.drawable.illu_onboarding_order_card),
                    contentDescription = null
                )
                // This is the only horizontal space between illustration and label, because the
                // Row adds none by default.
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing24))
                // With no weight or maxLines, the label is measured against the width left after
                // the image and the spacer.
                Text(
                    text = stringResource(R.string.wallet_onboarding_order_card),
                    color = SolberaTheme.colors
                        .grey
                        .greyN1,
                    style = SolberaTheme.typography
                        .body2
                        .bold
                )
            }
        }
    }
