/*
 * Shows a card management screen: a gradient header with a top bar, the selected card's title and
 * subtitle, a pager of card pages with dots and round action buttons, and below it either an empty
 * state or the selected wallet card's status, option switches and action rows.
 * CardManagementScreen creates the PagerState and passes it to CardHorizontalPager, so one page
 * index drives the header text, the buttons and the lower section. User input goes back to the
 * caller only through the callback parameters. scrollToWalletCard and orderVirtualCard ask the
 * pager to animate to a page, and onItemScrolled reports that a requested scroll to a wallet card
 * has finished.
 */
package fr.solbera.wallet.manage.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.data.wallet.models.WalletCard
import fr.solbera.data.wallet.models.WalletCardFactory
import fr.solbera.data.wallet.models.WalletCardStatus
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.dotsindicator.SolberaDotsIndicator
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarEndIcon
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBar
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R
import fr.solbera.wallet.manage.card.model.CardManagementActionItem
import fr.solbera.wallet.manage.card.model.CardManagementButtonType
import fr.solbera.wallet.manage.card.model.CardManagementEmptyState
import fr.solbera.wallet.manage.card.model.CardManagementItem
import fr.solbera.wallet.manage.card.model.CardSettingsOptionsItem

/**
 * Entry composable that links the pager to the content around it. cards must not be empty, because
 * cards[currentPage] is read straight away with an initial page of 0. The four click and change
 * callbacks are passed through unchanged to the private composables below, and most of them
 * receive the WalletCard they act on.
 */
@Composable
fun CardManagementScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onCardManagementButtonClicked: (cardManagementButtonType: CardManagementButtonType, operatingCard: WalletCard?) -> Unit,
    onCardOptionsChanged: (
        operatingCard: WalletCard,
        enabled: Boolean,
        cardOption: CardSettingsOptionsItem,
    ) -> Unit,
    onCardManagementActionClicked: (
        cardActionType: CardManagementActionItem,
        operatingCard: WalletCard,
    ) -> Unit,
    onAddCardClicked: () -> Unit,
    cards: List<CardManagementItem>,
    orderVirtualCard: Boolean = false,
    isAddCardEnabled: Boolean,
    scrollToWalletCard: WalletCard?,
    onItemScrolled: () -> Unit,
) {
    val context = LocalContext.current
    // pageCount is a lambda, so the pager reads cards.size again each time it needs it rather than
    // keeping the size from the first composition.
    val pagerState = rememberPagerState(
        initialPage = 0,
        pageCount = { cards.size },
    )
    // Reading currentPage during composition makes this function recompose whenever the pager's
    // current page changes, which refreshes the title, subtitle and lower section for the new
    // card.
    val currentPage = pagerState.currentPage
    val currentCardItem = cards[currentPage]

    // Title and subtitle come from the item and can be resolved from string resources through the
    // context; the subtitle may be null and is shown as an empty string below.
    val cardTitle = currentCardItem.getCardTitle(context)
    val cardSubtitle = currentCardItem.getCardSubtitle(context)
    // Diagonal gradient between two theme colours, used only as the header background so that the
    // top bar, texts, pager and buttons all sit on it.
    val brush = Brush.linearGradient(
        colors = listOf(
            SolberaTheme.colors.accounts.accountsN1,
            SolberaTheme.colors.orange.orangeN1,
        ),
    )

    // The whole screen scrolls vertically, so long option and action lists under the header stay
    // reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SolberaTheme.colors.grey.greyN6)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Column(
            modifier = Modifier
                .background(brush)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Puts the top bar below the status bar, while the gradient background of this column
            // still extends behind the status bar.
            Spacer(
                modifier = Modifier.statusBarsPadding(),
            )
            // The end icon is the add-card button; when isAddCardEnabled is false it is shown
            // disabled and onAddCardClicked is not wired to an active button.
            SolberaTopBar(
                type = composeNavigationBuilder.solberaScaffoldType.solberaTopBarType,
                backButtonType = SolberaTopBarBackButtonType.Back,
                title = stringResource(R.string.card_management_title),
                endIcon = SolberaTopBarEndIcon(
                    icon = R.drawable.ic_add_filled,
                    enabled = isAddCardEnabled,
                    onClick = onAddCardClicked,
                ),
                onBackClicked = composeNavigationBuilder.onBackClicked,
            )

            Text(
                text = cardTitle,
                color = Color.White,
                style = SolberaTheme.typography.body2.extraBold,
            )
            // A null subtitle becomes an empty string, so the Text is still laid out and the space
            // under the title stays the same from card to card.
            Text(
                text = cardSubtitle ?: "",
                color = Color.White,
                style = SolberaTheme.typography.label1.regular,
            )
            Spacer(
                modifier = Modifier.height(SolberaTheme.dimens.spacing24),
            )

            CardHorizontalPager(
                cards = cards,
                pagerState = pagerState,
                onCardManagementButtonClicked = onCardManagementButtonClicked,
                orderVirtualCard = orderVirtualCard,
                scrollToWalletCard = scrollToWalletCard,
                onItemScrolled = onItemScrolled,
            )
        }


        // An empty state attached to the current item takes precedence over the details. Details
        // are drawn only for WalletCardItem, so a skeleton item without an empty state leaves this
        // area blank.
        currentCardItem.cardManagementEmptyState?.let { cardManagementEmptyState ->
            EmptyStateContent(
                modifier = Modifier.weight(1f),
                emptyState = cardManagementEmptyState,
            )
        } ?: run {
            if (currentCardItem is CardManagementItem.WalletCardItem) {
                CardDetailsContent(
                    currentCardItem = currentCardItem,
                    onCardOptionsChanged = onCardOptionsChanged,
                    onCardManagementActionClicked = onCardManagementActionClicked,
                )
            }
        }
    }
}

/**
 * Emits status, options and actions straight into the caller's scrolling column without a wrapper
 * of its own, so each part is a direct child of that column.
 */
@Composable
private fun CardDetailsContent(
    currentCardItem: CardManagementItem.WalletCardItem,
    onCardOptionsChanged: (
        operatingCard: WalletCard,
        enabled: Boolean,
        cardOption: CardSettingsOptionsItem,
    ) -> Unit,
    onCardManagementActionClicked: (
        cardActionType: CardManagementActionItem,
        operatingCard: WalletCard,
    ) -> Unit,
) {
    CardStatusColumn(currentCardItem)

    Spacer(
        modifier = Modifier.height(SolberaTheme.dimens.spacing24),
    )

    CardOptionsColumn(currentCardItem, onCardOptionsChanged)

    CardActionColumn(currentCardItem, onCardManagementActionClicked)
}

/**
 * Status block: an icon and title row above a divider, then a centred subtitle, all taken from the
 * wallet card item's status getters.
 */
@Composable
private fun CardStatusColumn(currentCardItem: CardManagementItem.WalletCardItem) {
    // IntrinsicSize.Max sizes the column to its widest child, either the icon and title row or the
    // 150dp divider, and the fillMaxWidth row then matches that width so the divider stays centred
    // under the title.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .padding(
                top = SolberaTheme.dimens.spacing20,
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = SolberaTheme.dimens.spacing8,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Icon(
                painter = painterResource(id = currentCardItem.getStatusIcon()),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = currentCardItem.getStatusIconTintColor(),
            )
            Spacer(
                modifier = Modifier.width(SolberaTheme.dimens.spacing8),
            )
            Text(
                text = stringResource(id = currentCardItem.getStatusTitle()),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.headline3.bold,
            )
        }

        Spacer(
            modifier = Modifier.height(SolberaTheme.dimens.spacing8),
        )

        SolberaDivider(
            modifier = Modifier.width(150.dp),
        )
    }

    Spacer(
        modifier = Modifier.height(SolberaTheme.dimens.spacing8),
    )

    // minLines = 2 keeps room for two lines, so switching between cards with one-line and two-line
    // subtitles does not shift the options below.
    Text(
        modifier = Modifier.padding(
            horizontal = SolberaTheme.dimens.spacing20,
        ),
        text = stringResource(id = currentCardItem.getStatusSubtitle()),
        color = currentCardItem.getStatusSubtitleTitleColor(),
        textAlign = TextAlign.Center,
        minLines = 2,
        style = SolberaTheme.typography.label1.medium,
    )
}

/**
 * One row for each settings option, with an icon, a title, a switch, an optional subtitle and a
 * dimming overlay when the option is disabled.
 */
@Composable
private fun CardOptionsColumn(
    currentCardItem: CardManagementItem.WalletCardItem,
    onCardOptionsChanged: (
        operatingCard: WalletCard,
        enabled: Boolean,
        cardOption: CardSettingsOptionsItem,
    ) -> Unit,
) {
    // Each row is a Box with intrinsic maximum height, so the overlay's fillMaxSize covers exactly
    // the content height and not the whole screen.
    currentCardItem.getCardSettingsOptionsItems().forEachIndexed { index, cardSettingsOptionsItem ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max),
            contentAlignment = Alignment.TopStart,
        ) {
            // Local switch state lets the toggle move as soon as it is tapped. The keys reset it
            // to the item's isChecked when the pager moves to another card (a new card id) or when
            // the item reports a different isChecked value.
            val checkedState = remember(currentCardItem.card.id, cardSettingsOptionsItem.isChecked) {
                mutableStateOf(cardSettingsOptionsItem.isChecked)
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = SolberaTheme.dimens.spacing24,
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    Image(
                        painter = painterResource(id = cardSettingsOptionsItem.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                    )
                    Spacer(
                        modifier = Modifier.width(SolberaTheme.dimens.spacing8),
                    )
                    Text(
                        text = stringResource(id = cardSettingsOptionsItem.titleRes),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body1.semiBold,
                    )

                    // The weighted spacer takes up the remaining width, pushing the switch to the
                    // end of the row however long the title is.
                    Spacer(modifier = Modifier.weight(1f))

                    // onCheckedChange first updates the local state so the UI reacts at once, then
                    // reports the card, the new value and the option to the caller. A disabled
                    // switch still shows green or grey through the disabled colours.
                    Switch(
                        checked = checkedState.value,
                        onCheckedChange = {
                            checkedState.value = it
                            onCardOptionsChanged(currentCardItem.card, it, cardSettingsOptionsItem)
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = SolberaTheme.colors.white.white,
                            checkedTrackColor = SolberaTheme.colors.green.kiwiN1,
                            uncheckedThumbColor = SolberaTheme.colors.white.white,
                            uncheckedTrackColor = SolberaTheme.colors.grey.greyN1,
                            disabledCheckedThumbColor = SolberaTheme.colors.white.white,
                            disabledCheckedTrackColor = SolberaTheme.colors.green.kiwiN1,
                            disabledUncheckedThumbColor = SolberaTheme.colors.white.white,
                            disabledUncheckedTrackColor = SolberaTheme.colors.grey.greyN1,
                        ),
                        enabled = cardSettingsOptionsItem.enabled,
                    )
                }

                // The subtitle line appears only for options that define a subtitleRes.
                cardSettingsOptionsItem.subtitleRes?.let { subtitleRes ->
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = SolberaTheme.dimens.spacing24),
                        text = stringResource(id = subtitleRes),
                        color = SolberaTheme.colors.grey.greyN3,
                        style = SolberaTheme.typography.label1.regular,
                    )
                }

                // Only the last option gets a spacer and a full-width divider, which separates the
                // option list from the action rows below.
                if (index == currentCardItem.getCardSettingsOptionsItems().size - 1) {
                    Spacer(
                        modifier = Modifier.height(SolberaTheme.dimens.spacing8),
                    )
                    SolberaDivider(modifier = Modifier.fillMaxWidth())
                }
            }

            // draw over the column to show that item is disabled
            if (!cardSettingsOptionsItem.enabled) {
                // Drawn after the column, so it paints on top of it. It adds no pointer handling,
                // so disabling comes from the switch's enabled flag and not from this overlay.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(SolberaTheme.colors.white.whiteAlpha50),
                )
            }
        }
    }
}

/**
 * Action rows with dividers only between them: three actions give two dividers and none after the
 * last row.
 */
@Composable
private fun CardActionColumn(
    currentCardItem: CardManagementItem.WalletCardItem,
    onCardManagementActionClicked: (
        cardActionType: CardManagementActionItem,
        operatingCard: WalletCard,
    ) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val cardManagementActionItems = currentCardItem.getActionsItems()
        cardManagementActionItems.forEachIndexed { index, cardManagementActionItem ->
            CardActionRow(
                item = cardManagementActionItem,
                walletCardItem = currentCardItem,
                onActionClicked = onCardManagementActionClicked,
            )
            if (index < cardManagementActionItems.size - 1) {
                SolberaDivider(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}


/**
 * One tappable action row: start icon, title, a flexible gap and a small end icon. A tap passes
 * the action item and the card of the current wallet item to onActionClicked.
 */
@Composable
private fun CardActionRow(
    item: CardManagementActionItem,
    walletCardItem: CardManagementItem.WalletCardItem,
    onActionClicked: (
        cardActionType: CardManagementActionItem,
        operatingCard: WalletCard,
    ) -> Unit,
) {
    // The intrinsic height lets the disabled overlay below match the row's real height, including
    // its vertical padding and 48dp minimum height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(
                horizontal = SolberaTheme.dimens.spacing24,
                vertical = 0.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // clickable comes before heightIn and padding, so the whole padded area of at least 48dp
        // responds to touch. With item.enabled false the row ignores taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    enabled = item.enabled,
                    onClick = {
                        onActionClicked(item, walletCardItem.card)
                    },
                )
                .heightIn(min = 48.dp)
                .padding(vertical = SolberaTheme.dimens.spacing20),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Image(
                painter = painterResource(
                    item.startIconRes,
                ),
                contentDescription = null,
                modifier = Modifier.size(
                    24.dp,
                ),
            )
            Text(
                modifier = Modifier.padding(
                    start = SolberaTheme.dimens.spacing8,
                ),
                text = stringResource(
                    item.title,
                ),
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body1.semiBold,
            )
            // Pushes the end icon to the far edge of the row.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(
                    item.endIconRes,
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                tint = SolberaTheme.colors.grey.greyN2,
            )
        }

        // draw over the row to show that item is disabled
        if (!item.enabled) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(SolberaTheme.colors.white.whiteAlpha50),
            )
        }
    }
}

/**
 * Pager of fixed-width card pages centred on screen, with a dots indicator and the current item's
 * action buttons below it. It also runs the scroll requests coming from scrollToWalletCard and
 * orderVirtualCard.
 */
@Composable
private fun CardHorizontalPager(
    cards: List<CardManagementItem>,
    pagerState: PagerState,
    onCardManagementButtonClicked: (cardManagementButtonType: CardManagementButtonType, operatingCard: WalletCard?) -> Unit,
    orderVirtualCard: Boolean,
    scrollToWalletCard: WalletCard?,
    onItemScrolled: () -> Unit,
) {
    // Restarts each time scrollToWalletCard changes; a null value does nothing. indexOfFirst
    // matches only wallet card items with the same card id and returns -1 when none matches.
    LaunchedEffect(scrollToWalletCard) {
        scrollToWalletCard?.let {
            val index = cards.indexOfFirst { it is CardManagementItem.WalletCardItem && it.card.id == scrollToWalletCard.id }
            pagerState.animateScrollToPage(index)
            // animateScrollToPage suspends until the animation ends, so this runs after the scroll
            // finishes. If the effect is cancelled first, for example by a new scrollToWalletCard,
            // the callback is skipped.
            onItemScrolled()
        }
    }

    // Keyed on the flag, so the scroll runs when orderVirtualCard becomes true and not again while
    // it stays true. The effect uses the cards list it was started with.
    LaunchedEffect(orderVirtualCard) {
        if (orderVirtualCard) {
            // Targets the virtual skeleton page, or page 0 when there is none. Example: cards
            // [wallet, wallet, physical skeleton, virtual skeleton] scrolls to index 3.
            val index = cards.lastOrNull { it is CardManagementItem.WalletCardItemVirtualSkeleton }?.let { cards.indexOf(it) } ?: 0
            pagerState.animateScrollToPage(index)
        }
    }

    // Current item used below for the page alpha of every page and for the button row.
    val currentCardItem = cards[pagerState.currentPage]
    val pageSize = 280.dp

    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Side padding that centres a single 280dp page: with maxWidth 360dp it is (360 - 280) / 2
        // = 40dp on each side, and neighbouring pages show inside that padding. maxWidth needs to
        // be at least 280dp, because PaddingValues rejects negative values.
        val sidePadding = (maxWidth - pageSize) / 2

        HorizontalPager(
            modifier = Modifier,
            state = pagerState,
            contentPadding = PaddingValues(
                horizontal = sidePadding,
                vertical = 0.dp,
            ),
            pageSize = PageSize.Fixed(pageSize),
            beyondViewportPageCount = 1,
            pageSpacing = SolberaTheme.dimens.spacing16,
        ) { page ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 176.dp)
                    .aspectRatio(1.6f)
                    .graphicsLayer {
                        // Only the centred page gets a shadow; graphicsLayer works in pixels,
                        // hence the conversion of 8dp with toPx.
                        this.shadowElevation = if (page == pagerState.currentPage) 8.dp.toPx() else 0f
                        // The alpha is based on the current page's item for every page, so a
                        // non-activated centred wallet card fades all pages to 0.5, including
                        // itself.
                        this.alpha = calculateAlpha(currentCardItem, page == pagerState.currentPage)
                    },
            ) {
                // This page's own item, used only to decide whether it gets the darkening
                // gradient.
                val cardItem = cards[page]

                // Wallet cards other than the centred one get a dark translucent gradient;
                // skeleton pages and the centred page get none.
                if (cardItem is CardManagementItem.WalletCardItem && page != pagerState.currentPage) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 176.dp)
                            .aspectRatio(1.6f)
                            .background(
                                brush = Brush.linearGradient(
                                    colors = listOf(
                                        SolberaTheme.colors.grey.greyN1.copy(alpha = .36f),
                                        SolberaTheme.colors.grey.greyN1.copy(alpha = .72f),
                                    ),
                                ),
                            ),
                    )
                }
            }
        }
    }

    // One dot per item in cards, highlighting the pager's current page.
    SolberaDotsIndicator(
        modifier = Modifier.fillMaxWidth(),
        dotsCount = cards.size,
        selectedIndex = pagerState.currentPage,
        verticalPadding = SolberaTheme.dimens.spacing16,
        selectedColor = SolberaTheme.colors.white.white,
        unselectedColor = SolberaTheme.colors.white.whiteAlpha50,
    )


    Spacer(
        modifier = Modifier.height(SolberaTheme.dimens.spacing24),
    )

    Row(
        modifier = Modifier
            .padding(
                bottom = SolberaTheme.dimens.spacing16,
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            SolberaTheme.dimens.spacing48,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Buttons come from the current page's item, so the row changes as the pager moves.
        val buttons = currentCardItem.buttons

        buttons.forEach { cardManagementButtonType ->
            CardManagementButton(
                cardManagementButtonType,
                onClick = { buttonClicked, clickedCard ->
                    if (buttonClicked == CardManagementButtonType.OrderCard) {
                        // call with any existing physical card
                        val physicalCardItem = cards.firstOrNull { it is CardManagementItem.WalletCardItem && it.card.virtual.not() } as? CardManagementItem.WalletCardItem
                        onCardManagementButtonClicked(buttonClicked, physicalCardItem?.card)
                    } else {
                        onCardManagementButtonClicked(buttonClicked, clickedCard)
                    }
                },
                card = (currentCardItem as? CardManagementItem.WalletCardItem)?.card,
            )
        }
    }
}

/**
 * Page opacity rule: a wallet card is fully opaque only when it is activated and on the current
 * page; a skeleton is opaque only on the current page. Everything else is 0.5. Example: an
 * inactive wallet card gives 0.5 even when centred. The when has no else branch, so a new
 * CardManagementItem subtype needs a branch here.
 */
internal fun calculateAlpha(currentCardItem: CardManagementItem, isCurrentPage: Boolean): Float {
    return when (currentCardItem) {
        is CardManagementItem.WalletCardItem -> {
            if (currentCardItem.card.isActivated && isCurrentPage) {
                1f
            } else {
                0.5f
            }
        }
        is CardManagementItem.WalletCardItemPhysicalSkeleton,
        CardManagementItem.WalletCardItemVirtualSkeleton,
        -> {
            if (isCurrentPage) {
                1f
            } else {
                0.5f
            }
        }
    }
}

/**
 * Round 48dp white button with a tinted icon and a white label under it. It passes its own button
 * type and card to onClick, and CardHorizontalPager may replace that card for OrderCard.
 */
@Composable
private fun CardManagementButton(
    button: CardManagementButtonType,
    onClick: (cardManagementButtonType: CardManagementButtonType, operatingCard: WalletCard?) -> Unit,
    card: WalletCard?,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Button(
            onClick = {
                onClick(button, card)
            },
            modifier = Modifier
                .size(48.dp)
                .shadow(12.dp, CircleShape),
            // shapes
            shape = CircleShape,
            // colors
            colors = ButtonDefaults.buttonColors(
                containerColor = SolberaTheme.colors.white.white,
            ),
            // paddings
            contentPadding = PaddingValues(
                all = SolberaTheme.dimens.spacing12,
            ),
        ) {
            Icon(
                painter = painterResource(id = button.iconRes),
                contentDescription = null,
                tint = button.tint,
            )
        }
        Spacer(
            modifier = Modifier.height(SolberaTheme.dimens.spacing8),
        )
        Text(
            text = stringResource(id = button.title),
            color = SolberaTheme.colors.white.white,
            style = SolberaTheme.typography.label1.bold,
        )
    }
}

/**
 * Illustration and centred title for an item without card details. The caller's modifier is
 * applied first and the horizontal padding after it.
 */
@Composable
private fun EmptyStateContent(
    modifier: Modifier = Modifier,
    emptyState: CardManagementEmptyState,
) {
    Column(
        modifier = modifier.padding(
            horizontal = SolberaTheme.dimens.spacing24,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Image(
            painter = painterResource(id = emptyState.illuRes),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
        Spacer(
            modifier =
            Modifier.height(SolberaTheme.dimens.spacing16),
        )
        Text(
            text = stringResource(id = emptyState.title),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.body2.bold,
        )
    }
}


/**
 * Preview covering an active card, a destroyed card, a physical skeleton, a second card and a
 * virtual skeleton, with the add button disabled and no scroll request, so every calculateAlpha
 * branch and the empty or skeleton paths can be seen.
 */
@Preview(showBackground = true)
@Composable
fun CardManagementScreenPreview() {
    CardManagementScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setOnBackClicked {}
            .setSolberaScaffoldType(SolberaScaffoldType.Gradient)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back),
        onCardManagementButtonClicked = { cardManagementButtonType, operatingCard -> },
        onCardOptionsChanged = { operatingCard, enabled, cardOption -> },
        onCardManagementActionClicked = { cardActionType, operatingCard -> },
        onAddCardClicked = {},
        cards = listOf(
            CardManagementItem.WalletCardItem(WalletCardFactory.getWalletCard(), hasBusinessFullAccess = true),
            CardManagementItem.WalletCardItem(
                WalletCardFactory.getWalletCard().copy(state = WalletCardStatus.DESTROYED),
                hasBusinessFullAccess = true,
            ),
            CardManagementItem.WalletCardItemPhysicalSkeleton(false),
            CardManagementItem.WalletCardItem(WalletCardFactory.getWalletCard(), hasBusinessFullAccess = true),
            CardManagementItem.WalletCardItemVirtualSkeleton,
        ),
        isAddCardEnabled = false,
        scrollToWalletCard = null,
        onItemScrolled = {},
    )
}
