/*
 * Builds the Compose UI of the wallet screen. WalletScreen reads one WalletViewItem, decides which
 * cards to show, and gives each card only the fields and WalletViewAction callbacks it needs. The
 * cards stack in one vertically scrolling column in a fixed order: adviser, onboarding steps,
 * IBAN, one of three order or manage variants, virtual card, FAQ, then the navigation and settings
 * actions. The onboarding card numbers its steps and hands each one to a simple or a detailed row;
 * both rows draw a vertical connector under the step badge except on the last step. All state here
 * is local UI state: the scroll position with its derived at-bottom flag, the measured text height
 * in detailed steps, and the switch value in the settings column.
 */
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
import androidx.compose.material3.Icon
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import fr.solbera.wallet.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.Divider
import fr.solbera.wallet.R as AppResources
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import fr.solbera.core.utils.formatToIban
import androidx.compose.foundation.clickable
import fr.solbera.wallet.main.model.WalletOnboardingFAQItem
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.template.adviser.WalletAdviserCard
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.wallet.main.model.WalletViewAction
import fr.solbera.wallet.main.model.WalletViewItem
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.core.model.CompanyFactory
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.main.model.WalletViewItemFactory
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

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
 * Draws one detailed onboarding step. On the left are a numbered grey badge and a connector line;
 * on the right are a title, an image with a subtitle, a description and an optional action button.
 * The connector's height is copied from the right column's measured height, so the line grows with
 * the amount of text the step holds. When isLast is true, no connector is drawn.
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
        // The left column holds the badge, a small gap and then, when another step follows, the
        // connector.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 25.dp box has 2.dp padding and is clipped to a circle, so the visible disc is
            // 21.dp across with the number centred in it.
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
            if (!isLast) {
                val color = SolberaTheme.colors.grey.greyN4
                // The measured pixel height is converted to dp with the current density. For
                // example, a 300 px text column at density 2.0 gives a 150.dp line. On the first
                // frame the state is still 0, so the line starts with no height. It appears once
                // the onGloballyPositioned callback below writes the height and triggers
                // recomposition.
                Canvas(
                    modifier = Modifier
                        .width(2.dp)
                        .height(with(LocalDensity.current) { state.intValue.toDp() }),
                    onDraw = {
                        drawRect(color)
                    }
                )
                // Keeps a 2.dp gap between the end of the line and whatever follows this row.
                Spacer(modifier = Modifier.height(2.dp))
            }
        }
        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
        // This column's height feeds the connector on the left. Writing the same height again
        // leaves the int state unchanged, so layout settles instead of looping. The line's height
        // does not change this column's size, so there is no feedback between the two.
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
            // The image and subtitle sit in their own padded row and are centred vertically on
            // each other.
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
            // The description comes last. Its height counts toward the measured column height, and
            // so toward the connector's length.
            Text(
                text = stringResource(id = detailsOnboardingStepItem.descriptionId),
                style = SolberaTheme.typography.body1.regular,
                color = SolberaTheme.colors.grey.greyN1
            )
            // The button and its spacers appear only when a label id is given. Without one, the
            // icon and action fields are never read.
            if (detailsOnboardingStepItem.actionButtonStringId != null) {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                SolberaButton(
                    modifier = Modifier
                        .width(188.dp)
                        .height(38.dp),
                    type = SolberaButtonType.Primary.Accent,
                    label = stringResource(id = detailsOnboardingStepItem.actionButtonStringId),
                    leadingIcon = detailsOnboardingStepItem.iconActionButtonId,
                    onClick = detailsOnboardingStepItem.actionButtonAction
                )
                // Adds 16.dp under the button, so the next step does not sit tight against it.
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
            }
        }
    }
}

/**
 * Draws one short onboarding step: a status badge, a fixed 15.dp connector under it unless isLast
 * is true, and the title to the right. A completed step shows a green check icon instead of its
 * number, and its connector is green too, so a run of completed steps reads as one green track.
 */
@Composable
fun SimpleStepOnboardingRow(
    stepNumber: Int,
    simpleOnboardingStepItem: WalletOnboardingStepItem.SimpleOnboardingStepItem,
    isLast: Boolean,
) {
    Row {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (simpleOnboardingStepItem.isCompleted) {
                Icon(
                    painterResource(R.drawable.ic_round_check_filled),
                    null,
                    Modifier.size(25.dp),
                    tint = SolberaTheme.colors.green.kiwiN2,
                )
            } else {
                // Uses the same 25.dp box with 2.dp padding as the detailed row, so badges line up
                // across both row types.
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

            if (!isLast) {
                // The connector takes the colour of the step above it, not the next one. A
                // completed step followed by an open step still draws a green line.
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
                    // A corner radius of half the width (1.dp on a 2.dp bar) rounds both ends of
                    // the bar.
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
        // Only the title is shown, with no subtitle or action, in contrast with the detailed row.
        Text(
            text = stringResource(simpleOnboardingStepItem.titleId),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.extraBold,
        )
    }
}

/**
 * Draws the card of wallet links and settings. Two optional groups share one column. The
 * navigation group holds beneficiaries, scheduled transfers and transfer history; the settings
 * group holds statements and the hide-refused switch. Each callback is wired to exactly one row,
 * and only the groups whose flag is true are drawn.
 */
@Composable
fun WalletActionCard(
    isWalletNavigationVisible: Boolean,
    isWalletSettingsVisible: Boolean,
    isHideRefusedActivated: Boolean,
    onBeneficiariesClicked: () -> Unit,
    onScheduledTransferClicked: () -> Unit,
    onTransfersHistoryClicked: () -> Unit,
    onStatementsClicked: () -> Unit,
    onHideTransferRefusedCheckedChange: (Boolean) -> Unit,
) {
    // The card uses spacing2 outer padding and 4.dp elevation, unlike the other cards on the
    // screen, which use no outer padding.
    Card(
        modifier = Modifier
            .padding(SolberaTheme.dimens.spacing2)
            .fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        border = null,
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows in the navigation group are separated by spacer, divider, spacer. The history
            // row has no divider after it; the separator block below adds one when the settings
            // group follows.
            if (isWalletNavigationVisible) {
                //region beneficiaryAction
                WalletSettingsItemRow(
                    iconRes = AppResources.drawable.ic_beneficiary_filled,
                    labelRes = AppResources.string.wallet_navigation_beneficiaries,
                    onClick = onBeneficiariesClicked,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                //endregion

                //region scheduledTransferAction
                WalletSettingsItemRow(
                    iconRes = AppResources.drawable.ic_calendar_filled,
                    labelRes = AppResources.string.wallet_navigation_scheduled_transfers,
                    onClick = onScheduledTransferClicked,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                //endregion

                //region walletTransfersHistoryAction
                WalletSettingsItemRow(
                    iconRes = AppResources.drawable.ic_restore_filled,
                    labelRes = AppResources.string.wallet_navigation_wallet_transfers_history,
                    onClick = onTransfersHistoryClicked,
                )
                //endregion
            }

            //region Separator
            if (isWalletNavigationVisible && isWalletSettingsVisible) {
                // This divider is drawn only when both groups show. With navigation only, the card
                // ends on the history row with no divider. With settings only, it starts directly
                // on the statements row. With both, this single divider sits between history and
                // statements.
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
            }
            //endregion

            // region Statement Action
            if (isWalletSettingsVisible) {
                // The statements row gets a divider under it but no spacer after it, so the switch
                // block sits directly under the line, separated only by its own spacing2 padding.
                WalletSettingsItemRow(
                    iconRes = AppResources.drawable.ic_file_filled,
                    labelRes = AppResources.string.wallet_statements,
                    onClick = onStatementsClicked,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = SolberaTheme.colors.grey.greyN4,
                    thickness = 1.dp,
                )
                //endregion

                // region Switcher refused transfers
                WalletSettingsItemColumn(
                    checked = isHideRefusedActivated,
                    onCheckedChange = onHideTransferRefusedCheckedChange,
                )
            }

            //endregion
        }
    }
}

/**
 * Draws the IBAN card over a background image: an illustration on the left, then a title, the
 * formatted IBAN, the raw BIC and two right-aligned buttons. The card only renders values and
 * forwards the share and copy clicks; the copying and sharing themselves happen in the callbacks.
 */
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
        // paint draws bg_setting_card behind the row, pinned to the top-left and scaled to fill
        // the row's height while keeping its aspect ratio.
        Row(
            modifier = Modifier.paint(
                painterResource(R.drawable.bg_setting_card),
                alignment = Alignment.TopStart,
                contentScale = ContentScale.FillHeight
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The illustration has no content description, so accessibility services skip it.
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
                // formatToIban reformats the raw iban. orEmpty turns a null result into an empty
                // line instead of the text "null".
                Text(
                    text = iban.formatToIban().orEmpty(),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.regular
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))
                // The BIC is shown as received, with no formatting.
                Text(
                    text = bic,
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.regular
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))
                // Absolute.Right keeps the buttons at the right edge whatever the layout
                // direction, including right-to-left locales. The trailing spacer keeps a
                // spacing12 gap from the card edge.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(SolberaTheme.dimens.spacing8),
                    horizontalArrangement = Arrangement.Absolute.Right,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons have the same fixed 118x32 dp size, so long translated labels
                    // must fit within that width.
                    SolberaButton(
                        modifier = Modifier
                            .width(118.dp)
                            .height(32.dp),
                        label = stringResource(R.string.wallet_download_rib),
                        type = SolberaButtonType.Secondary.Accent,
                        onClick = onShareClicked
                    )
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
                    SolberaButton(
                        modifier = Modifier
                            .width(118.dp)
                            .height(32.dp),
                        label = stringResource(R.string.wallet_copy_iban),
                        type = SolberaButtonType.Secondary.Accent,
                        onClick = onCopyClicked
                    )
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
                }
            }
        }
    }
}

/**
 * Draws the card entry for the user's payment cards. With one or more cards, the subtitle is the
 * manage text with the count filled in; for example, 3 fills the placeholder with 3. With 0, or
 * any negative count, it falls back to the order text, which has no count. The button calls
 * onManageCardClicked whichever text is shown.
 */
@Composable
fun WalletManageCard(numberOfCards: Int, onManageCardClicked: () -> Unit) {
  val text = if (numberOfCards > 0) stringResource(R.string.wallet_manage_card_subtitle, numberOfCards)
  else stringResource(R.string.wallet_order_card_subtitle)

  Card(modifier = Modifier.fillMaxWidth(), shape = SolberaTheme.radius.rounded8, elevation = 4.dp) {
    // Uses the same background painting as the IBAN card. The column stacks the illustration row
    // above the button row.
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
      // The button row is right-aligned and ends with a spacing12 gap, matching the IBAN card's
      // buttons.
      Row(
        modifier = Modifier.fillMaxWidth().padding(SolberaTheme.dimens.spacing8),
        horizontalArrangement = Arrangement.Absolute.Right,
        verticalAlignment = Alignment.Bottom,
      ) {
        SolberaButton(
          modifier = Modifier.width(188.dp).height(36.dp),
          type = SolberaButtonType.Secondary.Accent,
          label = stringResource(R.string.wallet_card_button),
          onClick = onManageCardClicked,
        )
        Spacer(Modifier.width(SolberaTheme.dimens.spacing12))
      }
    }
  }
}

/**
 * Lists the onboarding steps inside one card. Steps are numbered from 1 in list order, and each
 * item's subtype picks which row composable draws it.
 */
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
      // index + 1 gives display numbers 1 to n; for example, the third item shows 3.
      walletOnboardingStepItems.forEachIndexed { index, item ->
        val number = index + 1
        // isLast is found by comparing each item with equals against the list's final element.
        // last() is never called on an empty list, because the loop body does not run then.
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

/**
 * Draws one FAQ entry as a tappable card with an icon, the question text and a trailing arrow. The
 * whole padded row is clickable and calls the item's own onClick, so each entry carries its own
 * action instead of sharing one callback.
 */
@Composable
fun WalletOnboardingFAQCard(
    faqItem: WalletOnboardingFAQItem.FAQItem,
) = Card(
    Modifier.fillMaxWidth(),
    shape = SolberaTheme.radius.rounded8,
    elevation = 4.dp,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing8)
            .clickable { faqItem.onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // iconResId is a drawable resource id taken from the item, so each question can show its
        // own icon.
        Image(painterResource(faqItem.iconResId), contentDescription = null)
        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        // weight(1f) gives the question all the remaining width so it can wrap, which keeps the
        // arrow pinned at the end.
        Text(
            text = faqItem.question,
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label1.semiBold,
        )
        Icon(
            painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            Modifier.size(16.dp),
            tint = SolberaTheme.colors.grey.greyN1,
        )
    }
}

/**
 * Lays out the FAQ section: a title, one card per item, each followed by a spacing8 gap, then a
 * centred support button. The button label comes from wallet_onboarding_faq_url, but its click
 * goes to onContactSupportClicked, which WalletScreen wires to onFAQUrlClicked.
 */
@Composable
fun WalletOnboardingFAQColumn(
    walletOnboardingFAQItemList: List<WalletOnboardingFAQItem.FAQItem>,
    onContactSupportClicked: () -> Unit,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    Text(
        text = stringResource(R.string.wallet_onboarding_faq_title),
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.body2.extraBold,
    )
    Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
    // Items are drawn in list order, and the last card is also followed by a gap before the
    // button.
    walletOnboardingFAQItemList.forEach { faqItem ->
        WalletOnboardingFAQCard(
            faqItem = faqItem,
        )
        Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
    }
    // The Box centres the button horizontally; the button keeps its own size because no width
    // modifier is passed.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing8),
        contentAlignment = Alignment.Center,
    ) {
        SolberaButton(
            type = SolberaButtonType.Secondary.Neutral,
            label = stringResource(R.string.wallet_onboarding_faq_url),
            onClick = onContactSupportClicked,
        )
    }
}

@Composable
fun WalletOnboardingOrderCard() = Card(
    Modifier.fillMaxWidth(),
    shape = SolberaTheme.radius.rounded8,
    elevation = 4.dp,
) {

}

// Order card shown on the wallet screen, with its illustration, texts and button.
@Composable
fun WalletOrderCard(onOrderCardClicked: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 4.dp
    ) {
        // The layout mirrors WalletManageCard: a background-painted column, an illustration row,
        // then a right-aligned button row with a trailing gap.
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
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SolberaTheme.dimens.spacing8),
                horizontalArrangement = Arrangement.Absolute.Right,
                verticalAlignment = Alignment.Bottom,
            ) {
                // The button has the same 188x36 dp size as the manage card's button, so swapping
                // between the two keeps the layout steady.
                SolberaButton(
                    modifier = Modifier
                        .width(188.dp)
                        .height(36.dp),
                    type = SolberaButtonType.Secondary.Accent,
                    label = stringResource(R.string.card_management_order_card),
                    onClick = onOrderCardClicked
                )
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
            }
        }
    }
}

// Card that shows the virtual card order state, with its illustration, title and subtitle.
@Composable
fun WalletOrderVirtualCard(isVirtualCardAvailable: Boolean) {
    // The title and the illustration switch on the same flag, so the available and waiting looks
    // always change together. The subtitle is the same in both states.
    val title = if (isVirtualCardAvailable) {
        R.string.wallet_order_card_virtual_available_title
    } else {
        R.string.wallet_order_card_virtual_waiting_title
    }
    val drawable = if (isVirtualCardAvailable) {
        R.drawable.illu_order_card_virtual_available
    } else {
        R.drawable.illu_order_card_virtual_waiting
    }
    Card(
        shape = SolberaTheme.radius.rounded8,
        modifier = Modifier.fillMaxWidth(),
        elevation = 4.dp,
    ) {
        // Items are centred vertically, unlike the order and manage cards, which align to the top.
        Row(
            modifier = Modifier.padding(SolberaTheme.dimens.spacing8),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = drawable),
                contentDescription = null,
            )
            Spacer(Modifier.width(SolberaTheme.dimens.spacing24))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(id = title),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.bold,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Text(
                    text = stringResource(id = R.string.wallet_order_card_virtual_subtitle),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.regular,
                )
            }
        }
    }
}

/**
 * Top-level wallet screen. It wraps a scrolling column in SolberaScaffold configured from
 * composeNavigationBuilder and reports reaching or leaving the bottom through
 * onScrollStateChanged. It shows each card according to flags on walletViewItem and keeps no
 * business state: every click is forwarded to a WalletViewAction callback.
 */
@Composable
fun WalletScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    walletViewItem: WalletViewItem,
    walletViewAction: WalletViewAction
) {
    val scrollState = rememberScrollState()

    // derivedStateOf turns each pixel of scrolling into a boolean that changes only at the bottom
    // edge, so the effect below restarts only on real transitions. For example, with maxValue
    // 1200, value 1199 gives false and 1200 gives true. When the content fits on screen, maxValue
    // is 0, so the flag starts true.
    val isAtBottom by remember {
        derivedStateOf { scrollState.value >= scrollState.maxValue }
    }

    // Notifies the caller each time the bottom of the list is reached or left
    LaunchedEffect(isAtBottom) {
        // The effect also runs on first composition, so the caller receives the starting value
        // before any scrolling happens.
        walletViewAction.onScrollStateChanged(isAtBottom)
    }

    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(
                    start = SolberaTheme.dimens.spacing16,
                    end = SolberaTheme.dimens.spacing16
                )
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top spacing inside the scroll area, so the first card does not touch the scaffold's
            // top edge.
            Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

            /** CARD - Wallet Adviser */
            if (walletViewItem.isWalletAdviserVisible) {
                // adviser may be null. Each of its fields is then passed as null to
                // WalletAdviserCard, while the card is still shown because of the flag.
                val adviser = walletViewItem.walletAdviser
                WalletAdviserCard(
                    walletFirstName = adviser?.firstName,
                    walletAdviserPhone = adviser?.phone,
                    walletAdviserEmail = adviser?.email,
                    walletAdviserUrlPhoto = adviser?.urlPhoto,
                    companyName = walletViewItem.company.name,
                    onPhoneCallClicked = walletViewAction.onPhoneCallClicked,
                    onEmailClicked = walletViewAction.onEmailClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Onboarding */
            if (walletViewItem.walletOnboardingStepItems.isNotEmpty()) {
                WalletOnboardingCard(
                    walletViewItem.walletOnboardingStepItems
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - IBAN */
            val walletBankAccount = walletViewItem.walletBankAccount
            // Both the flag and a non-null account are needed. Reading the property into a local
            // val lets the null check smart-cast it for the iban and bic reads.
            if (walletViewItem.isIbanVisible && walletBankAccount != null) {

                WalletIbanCard(
                    iban = walletBankAccount.iban,
                    bic = walletBankAccount.bic,
                    onShareClicked = walletViewAction.onShareClicked,
                    onCopyClicked = walletViewAction.onCopyClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Order or Manage Card */
            when {
                // Exactly one of three composables is always called in this slot. The onboarding
                // order card takes priority over the order card, and the manage card is the
                // fallback.
                walletViewItem.isWalletOnboardingOrderCardVisible -> WalletOnboardingOrderCard()
                // The order and manage variants both fire the same onWalletCardClicked callback.
                walletViewItem.isWalletOrderCardVisible -> WalletOrderCard(walletViewAction.onWalletCardClicked)
                else -> WalletManageCard(walletViewItem.cardsCount, walletViewAction.onWalletCardClicked)
            }

            // This spacer follows the when, so it is added whichever variant is shown.
            Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

            /** CARD - Virtual Card */
            if (walletViewItem.isWalletOrderVirtualCardVisible) {
                // The second flag picks the available or waiting look. It matters only while the
                // first flag is true.
                WalletOrderVirtualCard(walletViewItem.isWalletOrderVirtualCardAvailableVisible)

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            // The FAQ section is skipped entirely when there are no items, including its title and
            // support button.
            if (walletViewItem.walletOnBoardingFAQItems.isNotEmpty()) {
                WalletOnboardingFAQColumn(
                    walletViewItem.walletOnBoardingFAQItems,
                    walletViewAction.onFAQUrlClicked
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
            }

            /** CARD - Wallet Actions */
            if (walletViewItem.isWalletSettingsVisible || walletViewItem.isWalletNavigationVisible) {
                WalletActionCard(
                    isWalletNavigationVisible = walletViewItem.isWalletNavigationVisible,
                    isWalletSettingsVisible = walletViewItem.isWalletSettingsVisible,
                    isHideRefusedActivated = walletViewItem.isHideRefusedActivated,
                    onBeneficiariesClicked = walletViewAction.onBeneficiariesClicked,
                    onScheduledTransferClicked = walletViewAction.onScheduledTransferClicked,
                    onTransfersHistoryClicked = walletViewAction.onTransfersHistoryClicked,
                    onStatementsClicked = walletViewAction.onStatementsClicked,
                    onHideTransferRefusedCheckedChange = walletViewAction.onHideTransferRefusedCheckedChange
                )

                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
            }

            /** Spacer - Quick Actions */
            if (walletViewItem.isQuickActionsVisible) {
                // Adds 40.dp of scrollable space at the end of the column when quick actions are
                // visible. This also raises maxValue, which moves the point where isAtBottom
                // becomes true.
                Spacer(Modifier.height(40.dp))
            }
        }
    }
}

/**
 * Preview built from factory data. heightDp 1700 gives the preview enough height to show the whole
 * column at once. WalletViewAction receives twelve positional no-op lambdas, the second taking two
 * parameters. Adding or reordering constructor parameters changes which slot each lambda fills.
 */
@Composable
@Preview(showBackground = true, heightDp = 1700)
fun WalletScreenPreview() {
    val company = CompanyFactory.getCompany()

    // The builder sets a company-logo back button and the White scaffold type; the title and back
    // action keep the builder's defaults.
    val builder = ComposeNavigationBuilder()
        .setSolberaTopBarBackButtonType(
            SolberaTopBarBackButtonType.CompanyLogo(null, null, company.acronym, company.color)
        )
        .setSolberaScaffoldType(SolberaScaffoldType.White)

    val walletViewItem = WalletViewItemFactory.getWalletViewItem()

    WalletScreen(
        builder,
        walletViewItem,
        WalletViewAction(
            {},
            { _, _ -> },
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    )
}

/**
 * Draws the hide-refused-transfers setting: an icon, a title, a switch pushed to the end and a
 * grey subtitle under them. The switch updates its local state at once and then reports the new
 * value, so it responds without waiting for the caller to pass a new checked value.
 */
@Composable
fun WalletSettingsItemColumn(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Seeded from checked and reset whenever the caller passes a new checked value; between
    // changes the switch shows its own last toggled value.
    val state = remember(checked) { mutableStateOf(checked) }
    Column(
        Modifier
            .padding(SolberaTheme.dimens.spacing2)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painterResource(id = R.drawable.ic_disturb_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.grey.greyN2
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Text(
                text = stringResource(id = R.string.wallet_settings_hide_refused_title),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.regular
            )
            // The weighted spacer takes all free width, pushing the switch to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Switch(
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SolberaTheme.colors.white.white,
                    checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
                    uncheckedThumbColor = SolberaTheme.colors.white.white,
                    uncheckedTrackColor = SolberaTheme.colors.grey.greyN4
                ),
                checked = state.value,
                onCheckedChange = {
                    state.value = it
                    onCheckedChange(it)
                }
            )
        }
        // The subtitle sits outside the row, so it spans the full width under the icon, title and
        // switch.
        Text(
            text = stringResource(id = R.string.wallet_settings_hide_refused_subtitle),
            color = SolberaTheme.colors.grey.greyN3,
            style = SolberaTheme.typography.label1.regular
        )
    }
}

// Draws one tappable settings row with an icon, a label and a trailing arrow icon.
@Composable
fun WalletSettingsItemRow(
    @DrawableRes iconRes: Int,
    @StringRes labelRes: Int,
    onClick: () -> Unit
) {
    // clickable comes after padding, so the touch area excludes the spacing2 margin. fillMaxWidth
    // comes first, which makes the full width tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing2)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2
        )
        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
        // weight(1f) lets the label fill the middle of the row and pushes the arrow to the end.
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
        // A small end gap keeps the arrow away from the card edge.
        Spacer(Modifier.width(SolberaTheme.dimens.spacing4))
    }
}
