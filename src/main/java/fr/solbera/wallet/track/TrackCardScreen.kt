/*
 * Renders a card-tracking screen in Jetpack Compose: an illustration, a header card for the latest
 * reached step, a numbered list of steps and two action buttons. TrackCardScreen picks the layout
 * from the nullable item list, showing TrackCardSkeletonColumn while the list is null. When items
 * are present, the same list goes to TrackCardHeaderColumn, which shows only the last checked
 * item, and to TrackCardStepsColumn, which draws one TrackCardStepItemRow per item. Each row's
 * look depends only on its own checked flag, whether the item before it is checked, and whether it
 * is the last row. Button clicks are handed back through the two callbacks, and the composables
 * keep no state of their own.
 */
package fr.solbera.wallet.track

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.data.wallet.models.WalletCardFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.track.model.TrackCardItem

/**
 * Places two fixed-width 180dp buttons at the bottom of all the space this column gets, because it
 * fills its parent and uses a bottom arrangement. The first button uses the default SolberaButton
 * type and the second uses Secondary.Neutral.
 */
@Composable
fun TrackCardActionButtonsColumn(
    onCardReceivedClicked: () -> Unit,
    onReportIssueClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The spacers above and below give the buttons margins without extra padding modifiers.
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
        SolberaButton(
            modifier = Modifier.width(180.dp),
            label = stringResource(R.string.track_card_primary_action),
            onClick = onCardReceivedClicked
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
        SolberaButton(
            modifier = Modifier.width(180.dp),
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.track_card_secondary_action),
            onClick = onReportIssueClicked
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
    }
}

/**
 * Shows the summary card for one item: a thin coloured strip across the top, the item's title, its
 * date line and its centred description. The caller decides which item to pass in.
 */
@Composable
fun TrackCardHeaderColumn(trackCardItem: TrackCardItem) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SolberaTheme.radius.rounded8,
            elevation = 4.dp
        ) {
            // This 4dp yellow Box is the first child of the Card, so it is drawn as a strip along
            // the card's top edge, above the text column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(SolberaTheme.colors.yellow.mediumYellow)
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                Text(
                    text = stringResource(trackCardItem.titleId),
                    style = SolberaTheme.typography.body2.extraBold,
                    color = SolberaTheme.colors.grey.greyN1
                )
                // Joins the resolved prefix string and the raw date value with a single space, for
                // example "<prefix> 12/03". The same format is used in each step row.
                Text(
                    text = "${stringResource(trackCardItem.prefixDateId)} ${trackCardItem.date}",
                    style = SolberaTheme.typography.body2.semiBold,
                    color = SolberaTheme.colors.grey.greyN1
                )
                SolberaDivider(
                    modifier = Modifier
                        .width(200.dp)
                        .padding(vertical = SolberaTheme.dimens.spacing8)
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SolberaTheme.dimens.spacing16),
                    text = stringResource(trackCardItem.descriptionId),
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.label1.regular,
                    color = SolberaTheme.colors.grey.greyN1
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            }
        }
    }
}

/**
 * The scaffold's type, back action, back button style and title all come from
 * composeNavigationBuilder, so this screen sets no navigation itself. The scaffold's content
 * modifier is applied to the root column so that the scaffold's own insets are respected.
 */
@Composable
fun TrackCardScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    trackCardItems: List<TrackCardItem>?,
    onCardReceivedClicked: () -> Unit,
    onReportIssueClicked: () -> Unit
) {
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title
    ) { modifier ->
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(all = SolberaTheme.dimens.spacing20),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.illu_track_card),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            // A null list means the items are not available yet, and the elvis branch shows the
            // skeleton instead. A non-null list must contain at least one checked item, because
            // Kotlin's last with a predicate throws NoSuchElementException otherwise, and that
            // includes an empty list.
            trackCardItems?.let { items ->
                TrackCardHeaderColumn(items.last { it.isChecked })
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
                TrackCardStepsColumn(items)
                // This spacer is inside the Column's scope, so its weight takes up whatever height
                // is left after the header and steps. That pushes the buttons toward the bottom
                // when the column has a bounded height.
                Spacer(modifier = Modifier.weight(1f))
                TrackCardActionButtonsColumn(
                    onCardReceivedClicked = onCardReceivedClicked,
                    onReportIssueClicked = onReportIssueClicked
                )
            } ?: TrackCardSkeletonColumn()
        }
    }
}

/**
 * Design-time preview that feeds sample data from WalletCardFactory through
 * TrackCardItem.buildTrackCardItems. It uses empty click handlers and a transparent white scaffold
 * with a back button.
 */
@Composable
@Preview(showBackground = true)
fun TrackCardScreenPreview() {
    TrackCardScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.track_card_title)),
        trackCardItems = TrackCardItem.buildTrackCardItems(WalletCardFactory.getWalletCard()),
        onCardReceivedClicked = {},
        onReportIssueClicked = {}
    )
}

/**
 * Skeleton Column
 * Placeholder shown while the track card items are not available
 */
@Composable
fun TrackCardSkeletonColumn(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(all = SolberaTheme.dimens.spacing12),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SolberaTheme.radius.rounded8,
            elevation = 4.dp
        ) {

        }
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
        // The colour is read in the composable body and captured by the Canvas draw lambda, which
        // is not itself a composable scope.
        val greyColor = SolberaTheme.colors.grey.greyN1
        // Draws a 128x5dp rounded bar between the two empty cards, standing in for the steps title
        // line. The cards have no content, so only their shape and elevation show.
        Canvas(Modifier
            .width(128.dp)
            .height(5.dp)
        ) {
            drawRoundRect(
                color = greyColor,
                size = size.copy(height = size.height),
                cornerRadius = CornerRadius(8.dp.toPx())
            )
        }
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SolberaTheme.radius.rounded8,
            elevation = 4.dp
        ) {

        }

    }
}

/**
 * Draws one step as two columns: a left column with the step marker and connector line, and a
 * right column with the title and date. The marker is a green check icon only when the item is
 * checked and is not the last row. Every other case, including a checked last row, gets a numbered
 * grey circle.
 */
@Composable
fun TrackCardStepItemRow(stepNumber: Int, trackCardItem: TrackCardItem, previousChecked: Boolean, isLast: Boolean) {
    // greyN3 is used only for a last row whose predecessor is not checked. For [checked,
    // unchecked, unchecked], the third row gets greyN3. For [checked, checked, unchecked], it gets
    // greyN1. This colour also tints the row's title and date text.
    val greyColor = when {
        isLast && !previousChecked -> SolberaTheme.colors.grey.greyN3
        else -> SolberaTheme.colors.grey.greyN1
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (trackCardItem.isChecked && !isLast) {
                Icon(
                    painter = painterResource(R.drawable.ic_round_check_filled),
                    contentDescription = null,
                    tint = SolberaTheme.colors.green.kiwiN2
                )
            } else {
                // Padding comes before clip and background, so the filled circle is 20dp across
                // inside a 24dp slot, with the step number centred in white.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .padding(SolberaTheme.dimens.spacing2)
                        .clip(CircleShape)
                        .background(greyColor),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stepNumber.toString(),
                        style = SolberaTheme.typography.body2.extraBold,
                        color = SolberaTheme.colors.white.white
                    )
                }
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
            // The connector is drawn under every row except the last, so N items produce N-1
            // lines. Its colour follows this row's checked state and not the next row's.
            if (!isLast) {
                val lineColor = if (trackCardItem.isChecked) SolberaTheme.colors.green.kiwiN2 else SolberaTheme.colors.grey.greyN4
                Canvas(Modifier
                    .width(2.dp)
                    .height(35.dp)) {
                    // A corner radius of half the width gives the 2dp-wide line fully rounded ends
                    // (1dp radius).
                    drawRoundRect(
                        color = lineColor,
                        size = Size(size.width, size.height),
                        cornerRadius = CornerRadius(size.width / 2)
                    )
                }
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
            }
        }
        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(trackCardItem.titleId),
                style = SolberaTheme.typography.body1.extraBold,
                color = greyColor
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
            Text(
                text = "${stringResource(trackCardItem.prefixDateId)} ${trackCardItem.date}",
                style = SolberaTheme.typography.label1.regular,
                color = greyColor
            )
        }
    }
}

/**
 * Lists every item in order inside one elevated card under a steps heading. Each row's flags are
 * worked out from its position in the list.
 */
@Composable
fun TrackCardStepsColumn(trackCardItems: List<TrackCardItem>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.track_card_steps),
            style = SolberaTheme.typography.body2.bold,
            color = SolberaTheme.colors.grey.greyN1
        )
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SolberaTheme.radius.rounded8,
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier.padding(all = SolberaTheme.dimens.spacing16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Step numbers are 1-based. previousChecked is always false for index 0. isLast
                // compares items with ==, so any item equal to the final element is also given
                // last-row styling, which means no check icon and no connector.
                trackCardItems.forEachIndexed { index, item ->
                    TrackCardStepItemRow(
                        stepNumber = index + 1,
                        trackCardItem = item,
                        previousChecked = (index > 0 && trackCardItems[index - 1].isChecked),
                        isLast = (item == trackCardItems.last())
                    )
                }
            }
        }
    }
}
