package fr.solbera.wallet.main

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.wallet.main.model.WalletOnboardingStepItem

val tabsOptions =
    TabsOptions(
        options =
        ImmutableList(
            listOf(
                TabMenuItem(0, R.string.tabs_option_name, showNewTag = false, isActive = false),
                TabMenuItem(1, R.string.tabs_option_name, showNewTag = false, isActive = false),
            ),
        ),
    )

val IBAN_TEMPLATES = listOf(
    "FR76 **** **** **** **** **** 626",
    "FR76 **** **** **** **** **** 626"
)

internal enum class WalletTabs {
    Insurance,
    Railway;
}

/**
 * Draws one numbered onboarding step: a circular badge and, unless isLast, a vertical connector
 * below it sized to match the text column beside it.
 */
@Composable
fun DetailStepOnboardingRow(
    number: Int,
    detailsOnboardingStepItem: WalletOnboardingStepItem.DetailsOnboardingStepItem,
    isLast: Boolean
) {
    // Height in pixels of the text column, used to size the connector line
    val state = remember { mutableIntStateOf(0) }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(25.dp)
                    .padding(2.dp)
                    .clip(
                        shape = CircleShape
                    ).background(
                        SolberaTheme.colors.grey.greyN1
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = number.toString(),
                    style = SolberaTheme.typography.body2.extraBold,
                    color = SolberaTheme.colors.white.white
                )
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
            // The last step has no connector and no trailing 2.dp gap.
            if (!isLast) {
                val color = SolberaTheme.colors.grey.greyN4
                // The connector's height is the pixel height the text column records, converted to
                // dp with the current density. On the first frame it is 0, so the line shows only
                // after layout writes the height and recomposes; if the text reflows later, the
                // new height is picked up the same way.
                Canvas(
                    modifier = Modifier
                        .width(2.dp)
                        .height(with(LocalDensity.current) { state.intValue.toDp() }),
                    onDraw = {
                        drawRect(color)
                    }
                )
                Spacer(modifier = Modifier.height(2.dp))
            }
        }
        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .onGloballyPositioned { coordinates ->
                    state.intValue = coordinates.size.height
                }
        ) {
            Text(
                text = stringResource(id = detailsOnboardingStepItem.titleId),
                style = SolberaTheme.typography.body1.extraBold,
                color = SolberaTheme.colors.grey.greyN1
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            Row(modifier = Modifier.padding(SolberaTheme.dimens.spacing8),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = detailsOnboardingStepItem.imageId),
                    contentDescription = null,
                )
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
                Text(
                    text = stringResource(id = detailsOnboardingStepItem.subtitleId),
                    style = SolberaTheme.typography.body1.bold,
                    color = SolberaTheme.colors.grey.greyN1
                )
            }
            Text(
                text = stringResource(id = detailsOnboardingStepItem.descriptionId),
                style = SolberaTheme.typography.body1.regular,
                color = SolberaTheme.colors.grey.greyN1
            )
            // The button and its surrounding spacers appear only when a label id is set; the null
            // check also lets the id be passed to stringResource as non-null.
            if (detailsOnboardingStepItem.actionButtonStringId != null) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                SolberaButton(
                    modifier = Modifier
                        .width(188.dp)
                        .height(38.dp),
                    type = SolberaButtonType.Primary.Accent,
                    text = stringResource(id = detailsOnboardingStepItem.actionButtonStringId),
                    icon = detailsOnboardingStepItem.iconActionButtonId,
                    onClick = detailsOnboardingStepItem.actionButtonAction
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
            }
        }
    }
}
