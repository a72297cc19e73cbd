/*
 * Shows a subscription offer picker: a horizontal pager of offers, each page listing its features,
 * above a card that describes whichever page is visible, plus a dots indicator. ChooseOfferScreen
 * owns the pager state and passes the pager's current page and the subscriber's current offer
 * index to ChooseOfferCard. The card compares the two values to choose its background, price text,
 * discount chip or action button. ChooseOfferFeatureLine draws one feature row and turns the
 * values "true" and "false" into icons. The previews build sample offers and discounts from the
 * model factories.
 */
package fr.solbera.subscription.chooseoffer

import coil.compose.AsyncImage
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.model.Discount
import fr.solbera.core.model.DiscountFactory
import fr.solbera.core.model.DiscountType
import fr.solbera.core.model.Offer
import fr.solbera.core.model.OfferFactory
import fr.solbera.core.model.OfferFeature
import fr.solbera.core.utils.Formats
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.molecules.chip.SolberaChip
import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType
import fr.solbera.designsystem.theme.organism.dotsindicator.SolberaDotsIndicator
import fr.solbera.designsystem.theme.organism.dotsindicator.SolberaDotsIndicatorType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R

/**
 * Builds the screen inside the scaffold configured by composeNavigationBuilder. currentOfferIndex
 * is the subscriber's offer inside offers, and each offer's features list must be non-null,
 * because it is read with !! when its page is composed. The banner, the card and the indicator all
 * read pagerState.currentPage, so each of them recomposes as the user swipes.
 */
@Composable
fun ChooseOfferScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    offers: List<Offer>,
    currentOfferDiscount: Discount?,
    currentOfferIndex: Int,
    onChooseOfferClicked: (Offer) -> Unit,
) = SolberaScaffold(
    solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
    type = composeNavigationBuilder.solberaTopBarBackButtonType,
    title = composeNavigationBuilder.title,
    onBackClicked = composeNavigationBuilder.onBackClicked,
) { modifier ->
    val pagerState = rememberPagerState(
        initialPage = if (offers.size - 1 != currentOfferIndex) {
            // The current offer is not the last one, so the pager opens one page above it. For
            // example, with 3 offers and current index 1, it opens on page 2.
            currentOfferIndex + 1
        } else {
            // The current offer is the last one, so there is no higher page and the pager opens on
            // the current offer itself. For example, index 2 of 3 opens on page 2.
            currentOfferIndex
        },
        pageCount = { offers.size },
    )
    Column(
        modifier
            .fillMaxSize()
            .background(SolberaTheme.colors.white.white),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The info banner is shown only while the visible page is below the subscriber's offer,
        // that is, a page to the left of currentOfferIndex. It disappears once the user swipes
        // back to the current offer or higher.
        if (pagerState.currentPage < currentOfferIndex) {
            SolberaBanner(
                modifier = Modifier.padding(
                    horizontal = SolberaTheme.dimens.spacing24,
                    vertical = SolberaTheme.dimens.spacing12,
                ),
                bannerType = SolberaBannerType.Info,
                title = stringResource(R.string.choose_offer_info_banner),
            )
        }
        // weight(1f, fill = false) gives the pager the height left over in the column without
        // forcing it to fill that space. This keeps room for the card, the spacers and the
        // indicator below it.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .weight(1f, fill = false),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
            ) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = SolberaTheme.dimens.spacing24),
                    contentAlignment = Alignment.Center,
                ) {
                    LazyColumn {
                        // The rows are built from the feature indices rather than the features
                        // themselves, so each row can be compared with the last index. The !!
                        // throws if this offer has no feature list.
                        val itemList = offers[index].features!!.indices.toList()
                        // Feature lines separated by dividers, none after the last one
                        itemList.forEachIndexed { i, item ->
                            item {
                                ChooseOfferFeatureLine(feature = offers[index].features!![item])
                            }
                            // An offer with a single feature gets no divider at all.
                            if (i != itemList.size - 1) {
                                item {
                                    SolberaDivider()
                                }
                            }
                        }
                    }
                }
            }
        }
        // The card is always given the visible page as its index, so its content follows the
        // swipe.
        ChooseOfferCard(offers, pagerState.currentPage, currentOfferIndex, onChooseOfferClicked, discount = currentOfferDiscount)
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = SolberaTheme.dimens.spacing20),
        )
        // The indicator and its trailing spacer appear only when there is more than one offer. A
        // single-offer list, as in the locked preview, shows neither.
        if (offers.size > 1) {
            SolberaDotsIndicator(
                modifier = Modifier.fillMaxWidth(),
                dotsCount = offers.size,
                selectedIndex = pagerState.currentPage,
                verticalPadding = SolberaTheme.dimens.spacing0,
                type = SolberaDotsIndicatorType.Small,
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = SolberaTheme.dimens.spacing20),
            )
        }
    }
}

/**
 * Describes offers[index], the visible page, relative to currentIndex, the subscriber's offer.
 * Equal values show the current chip, the discounted price and the discount details. A lower index
 * shows a grey card with a secondary button, and a higher index shows a white card with a primary
 * button.
 */
@Composable
private fun ChooseOfferCard(
    offers: List<Offer>,
    index: Int,
    currentIndex: Int,
    onChooseOfferClicked: (Offer) -> Unit,
    discount: Discount?,
) = Row(
    Modifier
        .padding(horizontal = SolberaTheme.dimens.spacing20)
        .fillMaxWidth()
        .background(
            if (index <= currentIndex) {
                // Grey is used for the current offer and for every offer below it.
                SolberaTheme.colors.grey.greyN6
            } else {
                // White is used only for offers above the current one.
                SolberaTheme.colors.white.white
            },
            shape = RoundedCornerShape(SolberaTheme.dimens.spacing12),
        )
        .padding(SolberaTheme.dimens.spacing16),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.Top,
) {
    // The offer icon is loaded from its URL at a fixed 72 dp and is treated as decorative, with no
    // content description.
    AsyncImage(
        model = offers[index].iconUrl,
        modifier = Modifier.size(72.dp),
        contentDescription = null,
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SolberaTheme.dimens.spacing8,
                top = SolberaTheme.dimens.spacing8,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = offers[index].offerData.name,
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.display3.extraBold,
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            if (index == currentIndex) {
                SolberaChip(
                    label = stringResource(R.string.choose_offer_current_offer_chip),
                    enabled = true,
                    type = SolberaChipType.Light,
                )
            }
        }
        // A discounted price replaces the listed one only for the current offer with a discount,
        // and only when the listed price contains at least one digit. A price string with no
        // digits is shown unchanged. The discounted value is printed as-is with the " HT/mois"
        // suffix, without currency formatting.
        val price = if (index == currentIndex && discount != null) {
            if (offers[index].price.contains("[0-9]".toRegex())) {
                "${discount.priceAfterDiscount} HT/mois"
            } else {
                offers[index].price
            }
        } else {
            offers[index].price
        }
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = price,
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body2.bold,
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            // The struck-through original price is added only when the current offer is discounted
            // and not free. The customer price goes through its string form to a BigDecimal and is
            // formatted together with its currency.
            if (index == currentIndex && discount != null && discount.priceAfterDiscount != 0.0) {
                Text(
                    text = "${Formats.formatBalanceAndCurrency(offers[index].offerData.price.customer.value.toString().toBigDecimal(), offers[index].offerData.price.customer.currency)} HT/mois",
                    color = SolberaTheme.colors.grey.greyN2,
                    style = SolberaTheme.typography.label1.bold.copy(textDecoration = TextDecoration.LineThrough),
                )
            }
        }

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
            // The current offer shows discount details only when a discount exists. With no
            // discount, this row stays empty.
            if (index == currentIndex) {
                if (discount != null) {
                    SolberaChip(
                        label = if (discount.priceAfterDiscount == 0.0) {
                            // A discount that brings the price to 0.0 is labelled as free whatever
                            // its type. A percentage value is a fraction: it is multiplied by 100
                            // and truncated, so 0.25 gives "-25%". Any other type prints its value
                            // followed by €.
                            stringResource(R.string.choose_offer_free_current_offer)
                        } else if (discount.type == DiscountType.PERCENTAGE) {
                            "-${(discount.value * 100).toInt()}%"
                        } else {
                            "-${discount.value}€"
                        },
                        enabled = true,
                        type = SolberaChipType.Suggestion,
                    )
                    // The end-date text appears only when the discount has an end date, formatted
                    // with slashes.
                    if (discount.validTo != null) {
                        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
                        Text(
                            text = stringResource(R.string.choose_offer_trial_end_info, Formats.fullDateFormatWithSlashes.format(discount.validTo!!)),
                            color = SolberaTheme.colors.grey.greyN1,
                            style = SolberaTheme.typography.body2.regular,
                        )
                    }
                }
            } else {
                // Every non-current offer gets a 200 dp button whose label is choiceButton, which
                // must be non-null. Higher offers get the primary style and lower ones the
                // secondary style. A click reports the visible offer, not the current one.
                SolberaButton(
                    modifier = Modifier
                        .padding(vertical = SolberaTheme.dimens.spacing8)
                        .width(200.dp),
                    label = offers[index].choiceButton!!,
                    type = if (index > currentIndex) SolberaButtonType.Primary.Accent else SolberaButtonType.Secondary.Accent,
                    onClick = { onChooseOfferClicked(offers[index]) },
                )
            }
        }
    }
}

/**
 * Gives the feature name and its value equal widths, since each takes weight(1f) in the row.
 */
@Composable
internal fun ChooseOfferFeatureLine(feature: OfferFeature) = Row(
    modifier = Modifier.fillMaxWidth(),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
) {
    Text(
        modifier = Modifier
            .weight(1f)
            .padding(
                horizontal = SolberaTheme.dimens.spacing4,
                vertical = SolberaTheme.dimens.spacing12,
            ),
        color = SolberaTheme.colors.grey.greyN1,
        text = feature.name,
        style = SolberaTheme.typography.label1.semiBold,
    )
    // The match is exact and case-sensitive: only "true" and "false" become check and disturb
    // icons. Any other value, such as a count, is shown as centred text.
    when (feature.value) {
        "true" -> Icon(
            modifier = Modifier.weight(1f),
            painter = painterResource(R.drawable.ic_check_round_filled),
            contentDescription = null,
            tint = SolberaTheme.colors.green.kiwiN1,
        )

        "false" -> Icon(
            modifier = Modifier.weight(1f),
            painter = painterResource(R.drawable.ic_disturb_line),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN4,
        )

        else -> Text(
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            text = feature.value,
            style = SolberaTheme.typography.label1.regular,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Previews three offers with current index 1 and no discount. By the initial-page rule, it opens
 * on the third offer and shows no banner.
 */
@Composable
@Preview(showBackground = true)
private fun ChooseOfferDefaultScreenPreview() = ChooseOfferScreen(
    composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(stringResource(R.string.choose_offer_title)),
    offers = listOf(
        OfferFactory.getOffer("basic"),
        OfferFactory.getOffer("smart"),
        OfferFactory.getOffer("premium"),
    ),
    currentOfferIndex = 1,
    currentOfferDiscount = null,
    onChooseOfferClicked = {},
)

/**
 * Previews the card for the current offer with a percentage discount, covering the chip, the
 * discounted price and the struck-through price.
 */
@Composable
@Preview(showBackground = true)
private fun ChooseOfferCardPreview() = ChooseOfferCard(
    offers = listOf(
        OfferFactory.getOffer("basic"),
        OfferFactory.getOffer("smart"),
        OfferFactory.getOffer("premium"),
    ),
    index = 1,
    currentIndex = 1,
    onChooseOfferClicked = {},
    discount = DiscountFactory.getDiscount(DiscountType.PERCENTAGE),
)

/**
 * Previews a single offer: index 0 is also the last index, so the pager opens on it, with no
 * banner, no indicator and no button. The title is formatted with that offer's name.
 */
@Composable
@Preview(showBackground = true)
private fun ChooseOfferLockedOnCurrentOfferScreenPreview() {
    val offers = listOf(
        OfferFactory.getOffer("basic"),
    )
    ChooseOfferScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
            .setTitle(
                stringResource(
                    R.string.choose_offer_title_locked,
                    offers[0].offerData.name,
                ),
            ),
        offers = offers,
        currentOfferIndex = 0,
        currentOfferDiscount = null,
        onChooseOfferClicked = {},
    )
}
