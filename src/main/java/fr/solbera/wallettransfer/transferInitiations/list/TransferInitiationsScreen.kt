/*
 * Renders a list of transfer initiations that the user can tick, open, swipe away to delete and
 * confirm together, inside the app's scaffold. TransferInitiationsScreen is the entry point: it
 * reads display data from a TransferInitiationsView and routes each user gesture to the matching
 * callback in a TransferInitiationViewAction, so no state is held here. A total-amount header sits
 * above a lazy list of swipeable rows, and a confirm button can float over the bottom of that
 * list. Each row takes its colours and its checkbox behaviour from the item's high-amount flag.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.wallettransfer.models.TransferInitiationItem
import fr.solbera.data.wallettransfer.models.TransferInitiationsItemsFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.checkbox.SolberaCheckBox
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallettransfer.R
import fr.solbera.wallettransfer.transferInitiations.list.models.TransferInitiationViewAction
import fr.solbera.wallettransfer.transferInitiations.list.models.TransferInitiationsView

@Composable
fun TransferInitiationsScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    transferInitiationView: TransferInitiationsView,
    transferInitiationViewAction: TransferInitiationViewAction
) {
    // Top bar type, title, back handling and background style all come from the navigation
    // builder; the scaffold hands its own modifier to the content, which only the list Box uses.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        content = { modifier ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The header sits outside the Box, so it stays fixed while the list below it
                // scrolls.
                TransferInitiationsTotalAmountRow(transferInitiationView.totalAmount)

                // The list and the footer share this Box. The footer is declared second, so it is
                // drawn on top of the list and pinned to the bottom, not placed after the last
                // row.
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    TransferInitiationsLazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        transferInitiations = transferInitiationView.transferInitiations,
                        onItemClicked = transferInitiationViewAction.onItemClicked,
                        onCheckedChanged = transferInitiationViewAction.onCheckedChanged,
                        onDeletedClicked = transferInitiationViewAction.onDeletedClicked
                    )

                    // The footer is left out entirely when hidden. The list's bottom spacer is
                    // added either way.
                    if (transferInitiationView.isFooterVisible) {

                        TransferInitiationsFooterBox(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = SolberaTheme.dimens.spacing16)
                                .align(Alignment.BottomCenter),
                            totalSelected = transferInitiationView.totalSelected,
                            onConfirmClicked = transferInitiationViewAction.onConfirmClicked
                        )
                    }
                }
            }
        }
    )
}

@Composable
fun TransferInitiationsTotalAmountRow(totalAmount: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing12),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.transfer_initiations_total_amount, totalAmount),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.extraBold
        )
        // The weighted spacer takes all free width, so the label stays at the start and the amount
        // is pushed to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = totalAmount,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline3.extraBold
        )
    }
}

@Composable
fun TransferInitiationsLazyColumn(
    modifier: Modifier,
    transferInitiations: List<TransferInitiationItem>,
    onItemClicked: (TransferInitiationItem) -> Unit,
    onCheckedChanged: (TransferInitiationItem, Boolean) -> Unit,
    onDeletedClicked: (Long) -> Unit
) {
    // The swipe threshold is given in pixels, so 35 dp is converted with the current density. For
    // example, at density 3.0 it becomes 105 px.
    val pxValue = with(LocalDensity.current) { 35.dp.toPx() }

    LazyColumn(modifier = modifier) {
        // Each element adds its own swipeable row and then a separate divider item, so the list
        // holds two lazy items per element plus one trailing spacer.
        transferInitiations.forEachIndexed { index, _ ->
            item {
                // The item is looked up by index from the captured list. The delete, check and
                // click callbacks below then act on the same item shown in the row.
                val transferInitiationsItem = transferInitiations[index]
                // Swiping toward the start reveals a red background and reports the item's
                // transfer initiation id to the delete callback. The row itself is not removed
                // here; the caller must drop it from the list.
                SolberaSwipe(
                    direction = SolberaSwipeDirection.ToStart,
                    key = transferInitiationsItem,
                    thresholdInPixels = pxValue,
                    backgroundColor = SolberaTheme.colors.red.redN1,
                    onSwiped = { onDeletedClicked(transferInitiationsItem.transferInitiation.id) },
                    backgroundContent = {
                        TransferInitiationSwipedItem(roundedDp = 0.dp, terminalRoundedDp = 0.dp)
                    },
                    content = {
                        TransferInitiationsItemRow(
                            transferInitiationsItem = transferInitiationsItem,
                            onCheckedChanged = { onCheckedChanged(transferInitiationsItem, it) },
                            onItemClicked = { onItemClicked(transferInitiationsItem) }
                        )
                    }
                )
            }

            // This condition holds for every index, so a divider follows each row, including the
            // last.
            if (index != transferInitiations.size - 1 || index == transferInitiations.size - 1) {
                item {
                    Divider(
                        color = SolberaTheme.colors.grey.greyN3,
                        modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing12)
                    )
                }
            }
        }
        // The 70 dp of empty space at the end lets the last row scroll above the footer button,
        // which overlays the bottom of the Box.
        item {
            Spacer(modifier = Modifier.height(70.dp))
        }
    }
}

@Composable
fun TransferInitiationsItemRow(
    transferInitiationsItem: TransferInitiationItem,
    onCheckedChanged: (Boolean) -> Unit,
    onItemClicked: (TransferInitiationItem) -> Unit
) {
    // High-amount items draw every text and icon in orange instead of grey, so the warning shows
    // across the whole row.
    val textColor = if (transferInitiationsItem.isHighAmount) {
        SolberaTheme.colors.orange.orangeN1
    } else {
        SolberaTheme.colors.grey.greyN1
    }

    // The click modifier comes before the background, so the whole white row, checkbox area aside,
    // opens the item. The white fill also hides the red swipe background until the row is dragged.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClicked(transferInitiationsItem) }
            .background(SolberaTheme.colors.white.white),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The checked state is read from isToBeConfirmed, so the box only changes once the
        // callback updates the view data and the screen recomposes.
        SolberaCheckBox(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing16)
                .align(Alignment.CenterVertically),
            checked = transferInitiationsItem.isToBeConfirmed,
            checkedIcon = R.drawable.ic_check_box_checked_filled,
            tintUnChecked = SolberaTheme.colors.grey.greyN1,
            onCheckedChange = {
                // High-amount items can never be checked
                onCheckedChanged(if (transferInitiationsItem.isHighAmount) false else it)
            }
        )
        // The middle column stacks beneficiary name, formatted IBAN, execution date and payment
        // wording, with small spacers between them.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            Text(
                text = transferInitiationsItem.transferInitiation.beneficiaryName, color = textColor,
                style = SolberaTheme.typography.body2.bold
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
            Text(
                text = transferInitiationsItem.ibanFormatted,
                color = textColor,
                style = SolberaTheme.typography.label1.semiBold
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_calendar_filled),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor
                )
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                Text(
                    text = stringResource(
                        R.string.transfer_initiations_execution_date,
                        transferInitiationsItem.dateFormatted
                    ),
                    color = textColor,
                    style = SolberaTheme.typography.label1.semiBold
                )
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_tag_filled),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor
                )
                // Copying the wording into a local val lets the null check smart-cast it to a
                // non-null String for Text.
                val paymentWording = transferInitiationsItem.transferInitiation.paymentWording
                // Without wording, only the tag icon is shown and its gap spacer is skipped.
                if (paymentWording != null) {
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                    // The fixed 220 dp width and single line truncate long wording with an
                    // ellipsis, so the right-hand amount column keeps its space.
                    Text(
                        text = paymentWording,
                        color = textColor,
                        style = SolberaTheme.typography.label1.semiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        modifier = Modifier.width(220.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
        }
        // This weighted spacer pushes the amount column to the trailing edge, whatever the width
        // of the text column.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
            modifier = Modifier.padding(end = SolberaTheme.dimens.spacing24)
        ) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
            Text(
                text = transferInitiationsItem.amountFormatted,
                color = textColor,
                style = SolberaTheme.typography.body2.bold
            )
            // The link icon appears only when the transfer initiation has at least one document.
            if (transferInitiationsItem.transferInitiation.documents.isNotEmpty()) {
                Icon(
                    painter = painterResource(R.drawable.ic_link_filled),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = textColor
                )
            }
        }
    }
}

@Composable
fun TransferInitiationsFooterBox(
    modifier: Modifier,
    totalSelected: Int,
    onConfirmClicked: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The selection count is used twice: to choose the plural form and as the format argument.
        // With totalSelected = 1, the singular form is used. The 200 dp minimum width keeps the
        // button from shrinking around a short label.
        SolberaButton(
            modifier = Modifier.widthIn(min = 200.dp),
            label = pluralStringResource(
                id = R.plurals.transfer_initiations_action,
                count = totalSelected,
                totalSelected
            ),
            onClick = onConfirmClicked,
            leadingIcon = R.drawable.ic_transfer_filled
        )
    }
}

/**
 * Preview with factory sample items, one selected entry, a fixed total of "1000", a visible footer
 * and callbacks that do nothing.
 */
@Composable
@Preview
fun TransferInitiationsScreenPreview() {
    // The builder is set to a close-type back button and a white scaffold. Title and back handler
    // keep the builder's defaults.
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setSolberaScaffoldType(SolberaScaffoldType.White)
    val transferInitiationView = TransferInitiationsView(
        transferInitiations = TransferInitiationsItemsFactory.getTransferInitiationsItems(),
        totalSelected = 1,
        totalAmount = "1000",
        isFooterVisible = true
    )
    val transferInitiationViewAction = TransferInitiationViewAction(
        onCheckedChanged = { _, _ -> },
        onItemClicked = {
        },
        onConfirmClicked = {
        },
        onDeletedClicked = {
        }
    )
    TransferInitiationsScreen(composeNavigationBuilder, transferInitiationView, transferInitiationViewAction)
}
