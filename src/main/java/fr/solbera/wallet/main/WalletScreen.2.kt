package fr.solbera.wallet.main

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R
import fr.solbera.wallet.main.model.WalletOnboardingStepItem

@Composable
fun SimpleStepOnboardingRow(
    stepNumber: Int,
    simpleOnboardingStepItem: WalletOnboardingStepItem.SimpleOnboardingStepItem,
    isLast: Boolean,
) {
    Row {
        // Centring keeps the 2dp connector under the middle of the 25dp marker.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (simpleOnboardingStepItem.isCompleted) {
                Icon(
                    painterResource(R.drawable.ic_round_check_filled),
                    null,
                    Modifier.size(25.dp),
                    tint = SolberaTheme.colors.green.kiwiN2,
                )
            } else {
                // Padding comes before clip and background, so the grey disc is drawn at 21dp
                // while the box still takes 25dp, the same width as the check icon.
                Box(
                    Modifier
                        .size(25.dp)
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(SolberaTheme.colors.grey.greyN4),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stepNumber.toString(),
                        color = SolberaTheme.colors.white.white,
                        style = SolberaTheme.typography.body2.extraBold,
                    )
                }
            }

            Spacer(Modifier.height(SolberaTheme.dimens.spacing2))

            // The last step gets no connector and no trailing spacer, so the list ends just below
            // its marker.
            if (!isLast) {
                // The connector takes this step's completion colour, not the next step's, so it
                // turns green once this step is done.
                val color = if (simpleOnboardingStepItem.isCompleted) {
                    SolberaTheme.colors.green.kiwiN2
                } else {
                    SolberaTheme.colors.grey.greyN4
                }

                // Vertical connector between this step and the next one
                Canvas(
                    Modifier
                        .width(2.dp)
                        .height(15.dp),
                ) {
                    // A corner radius of half the width (1dp on a 2dp line) fully rounds both ends
                    // of the connector.
                    drawRoundRect(
                        color = color,
                        size = Size(size.width, size.height),
                        cornerRadius = CornerRadius(size.width / 2, size.width / 2),
                    )
                }
                Spacer(Modifier.height(SolberaTheme.dimens.spacing2))
            }
        }

        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
        Text(
            text = stringResource(simpleOnboardingStepItem.titleId),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.extraBold,
        )
    }
}
