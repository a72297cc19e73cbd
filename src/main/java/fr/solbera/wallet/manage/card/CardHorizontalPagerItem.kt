/*
 * Renders one page of a Compose horizontal pager of cards, with the pager calling the invoke
 * operator once per page index. The object keeps the pager state, the selected item and the full
 * card list, and each page compares its index with state.currentPage to decide whether to draw
 * text overlays. The card image and virtual tag come from cards[page], but the number and name
 * come from currentCardItem, so the two must describe the same card whenever page equals the
 * current page.
 */
package fr.solbera.wallet.manage.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.wallet.R
import fr.solbera.wallet.manage.card.model.CardManagementItem

/**
 * Content of one page of the card pager: the card image, an optional virtual tag,
 * the card number overlay on the current page, and a shadow below.
 */
class CardHorizontalPagerItem(
    private val state: PagerState,
    private val currentCardItem: CardManagementItem,
    private val cards: List<CardManagementItem>,
) {
    @Composable
    operator fun invoke(
        scope: PagerScope,
        page: Int,
    ) {
        // The number overlay follows currentCardItem, while the image and tag follow cards[page].
        // Anything other than a WalletCardItem gives null here and hides them.
        val walletCardItem = currentCardItem as? CardManagementItem.WalletCardItem
        val pageWalletCardItem = cards[page] as? CardManagementItem.WalletCardItem
        // One alpha fades both the image box and the virtual number colour. It is computed from
        // currentCardItem rather than cards[page], so every page gets the selected card's value
        // and only the current-page flag differs between them.
        val alpha = calculateAlpha(currentCardItem, page == state.currentPage)

        Column(
            modifier = Modifier.fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alpha)
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopStart,
            ) {
                // cardRes is read from every item type, so non-wallet pages still show an image.
                // The tag and text drawn below are layered over it inside the same TopStart box.
                Image(painter = painterResource(id = cards[page].cardRes), contentDescription = null)
                // Only virtual wallet cards get a tag, so physical cards and non-wallet items show
                // the bare image.
                if (pageWalletCardItem != null && pageWalletCardItem.card.isVirtual) {
                    Box(
                        Modifier
                            .padding(SolberaTheme.dimens.spacing12)
                            .background(
                                color = SolberaTheme.colors.white.white,
                                shape = SolberaTheme.radius.rounded4,
                            ).wrapContentSize(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Ephemeral wins over plain virtual: a virtual card that is also ephemeral
                        // shows the ephemeral label, otherwise it shows the generic virtual label.
                        val cardTag = if (pageWalletCardItem.card.isEphemeral) {
                            R.string.card_management_virtual_tag_ephemeral
                        } else {
                            R.string.card_management_virtual_tag
                        }
                        Text(
                            text = stringResource(cardTag),
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(vertical = SolberaTheme.dimens.spacing4)
                                .padding(horizontal = SolberaTheme.dimens.spacing8),
                            color = SolberaTheme.colors.grey.greyN1,
                            style = SolberaTheme.typography.label1.semiBold,
                        )
                    }

                }

                // Only the current page draws number and name, so neighbouring pages show just
                // their image and tag. When state.currentPage changes, the overlay moves to the
                // new page.
                if (page == state.currentPage) {
                    walletCardItem?.let { itemCard ->

                        if (!itemCard.card.isOrdered) {
                            // Ordered cards get no overlay. Virtual or destroyed cards show the
                            // virtual-format masked number at centre-start, tinted with alpha. Any
                            // other card shows the physical-format number and name in white at
                            // bottom-start.
                            if (itemCard.card.isVirtual || itemCard.card.isDestroyed) {
                                // Padding is chained on both sides of align, and chained paddings
                                // add up. The start inset is therefore spacing20 plus spacing8,
                                // with a further spacing12 at the top.
                                Box(
                                    modifier = Modifier
                                        .padding(start = SolberaTheme.dimens.spacing20)
                                        .align(Alignment.CenterStart)
                                        .padding(start = SolberaTheme.dimens.spacing8, top = SolberaTheme.dimens.spacing12),
                                    contentAlignment = Alignment.TopStart,
                                ) {
                                    Text(
                                        text = itemCard.card.maskedPanVirtualFormatted,
                                        color = SolberaTheme.colors.other.virtualCard.copy(alpha),
                                        textAlign = TextAlign.Start,
                                        style = SolberaTheme.typography.body2.bold,
                                    )
                                }

                            } else {
                                Column(
                                    modifier = Modifier
                                        .align(Alignment.BottomStart)
                                        .padding(SolberaTheme.dimens.spacing24)
                                        .wrapContentSize(),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    Text(
                                        text = itemCard.card.maskedPanPhysicalFormatted,
                                        color = Color.White,
                                        style = SolberaTheme.typography.body1.bold,
                                    )
                                    // A null card name falls back to the localized no-name string.
                                    Text(
                                        text = itemCard.card.name ?: stringResource(R.string.card_management_no_name),
                                        color = Color.White,
                                        style = SolberaTheme.typography.label1.bold,
                                    )
                                }
                            }

                        }
                    }

                }
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
            // The shadow sits outside the faded Box, so alpha never dims it.
            Image(
                painter = painterResource(id = R.drawable.illu_shadow_card_management_slider),
                contentDescription = null,
            )
        }
    }
}
