/*
 * Builds the offer detail screen in Jetpack Compose: a scaffold configured from a navigation
 * builder, the offer icon and title, optional partner-payment text and warning banner, an action
 * menu, and an embedded WebView that fills the remaining height. Which optional parts appear
 * depends on three inputs: isPaidByPartner, whether price is nonzero, and whether an IBAN is
 * known. The two previews pass fixed sample data through the same entry point. The caller sets up
 * the WebView through onWebViewInit, which receives each newly created view and returns the view
 * to display.
 */
package fr.solbera.settings.offer

import coil.compose.AsyncImage
import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import fr.solbera.core.model.OfferFactory
import fr.solbera.core.model.Offer
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.banner.SolberaBanner
import fr.solbera.designsystem.theme.organism.banner.SolberaBannerType
import fr.solbera.designsystem.theme.organism.menu.SolberaMenu
import fr.solbera.designsystem.theme.organism.menu.SolberaMenuItem
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.settings.R

@Preview
@Composable
private fun OfferDefaultScreenPreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.settings_offer_detail_title))

    // With partner payment, a known IBAN and a price of 14.99, the partner text shows, while the
    // warning banner and the payment-method item stay hidden.
    OfferScreen(
        composeNavigationBuilder = builder,
        offer = OfferFactory.getOffer("smart"),
        price = 14.99,
        isPaidByPartner = true,
        billingInformationIban = "FR7612345678901234567890123",
        onChooseOfferClicked = {},
        onOfferPaymentMethodClicked = {},
        onWebViewInit = { it }
    )
}

@Preview
@Composable
private fun OfferNotPaidScreenPreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.Grey)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(stringResource(R.string.settings_offer_detail_title))

    // With no partner payment, no IBAN and a price of 14.99, all banner conditions pass, so both
    // the warning banner and the payment-method item show and the partner text does not.
    OfferScreen(
        composeNavigationBuilder = builder,
        offer = OfferFactory.getOffer("smart"),
        price = 14.99,
        isPaidByPartner = false,
        billingInformationIban = null,
        onChooseOfferClicked = {},
        onOfferPaymentMethodClicked = {},
        onWebViewInit = { it }
    )
}

/**
 * Holds no state of its own, so every visibility rule is recomputed from the parameters on each
 * recomposition. A price of exactly 0.0 hides the partner text, the banner and the payment item,
 * whatever the other inputs are.
 */
@Composable
fun OfferScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    offer: Offer,
    price: Double,
    isPaidByPartner: Boolean,
    billingInformationIban: String?,
    onChooseOfferClicked: () -> Unit,
    onOfferPaymentMethodClicked: () -> Unit,
    onWebViewInit: (WebView) -> WebView
) {
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.grey.greyN6),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Offer icon loaded from its URL
            AsyncImage(
                offer.iconUrl,
                null,
                Modifier.size(90.dp)
            )
            Text(
                modifier = Modifier.padding(top = SolberaTheme.dimens.spacing8),
                text = offer.title,
                style = SolberaTheme.typography.headline2.extraBold,
                color = SolberaTheme.colors.grey.greyN1
            )
            // Partner text needs both flags, so isPaidByPartner true with price 0.0 shows nothing
            // here.
            if (isPaidByPartner && price != 0.0) {
                Text(
                    modifier = Modifier.padding(
                        top = SolberaTheme.dimens.spacing12,
                        bottom = SolberaTheme.dimens.spacing12
                    ),
                    text = stringResource(R.string.settings_offer_paid_by_partner),
                    style = SolberaTheme.typography.body2.semiBold,
                    color = SolberaTheme.colors.grey.greyN1
                )
            }

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            // The warning needs all three conditions: no IBAN, not partner-paid, and a nonzero
            // price. For example, an unpaid offer at 14.99 with an IBAN already on file skips the
            // banner and its trailing spacer.
            if (billingInformationIban == null && !isPaidByPartner && price != 0.0) {
                SolberaBanner(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SolberaTheme.dimens.spacing20),
                    bannerType = SolberaBannerType.Warning,
                    message = stringResource(R.string.settings_offer_detail_info)
                )
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))
            }

            // Rebuilt on every recomposition. The choose-offer entry is always first, so the menu
            // holds one or two items.
            val itemList = mutableListOf<SolberaMenuItem>()
            itemList.add(
                SolberaMenuItem(
                    icon = R.drawable.ic_solbera_filled,
                    title = stringResource(R.string.settings_offer_detail_choose_offer),
                    onClick = onChooseOfferClicked
                )
            )

            // This is the banner condition without the IBAN check, so the payment-method entry
            // stays even when an IBAN is known and only the warning disappears.
            if (!isPaidByPartner && price != 0.0) {
                itemList.add(
                    SolberaMenuItem(
                        icon = R.drawable.ic_card_filled,
                        title = stringResource(R.string.settings_offer_detail_offer_payment_method),
                        onClick = onOfferPaymentMethodClicked
                    )
                )
            }

            SolberaMenu(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SolberaTheme.dimens.spacing20),
                items = itemList
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

            // weight(1f) is only available in ColumnScope, and it gives the WebView whatever
            // height the fixed items above leave. Padding comes before shadow, so the rounded
            // shadow outlines the inset area rather than the full width.
            val webViewModifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(
                    start = SolberaTheme.dimens.spacing20,
                    end = SolberaTheme.dimens.spacing20,
                    bottom = SolberaTheme.dimens.spacing24
                )
                .shadow(
                    elevation = SolberaTheme.dimens.spacing4,
                    shape = SolberaTheme.radius.rounded16
                )

            // Keyed on onWebViewInit, this keeps the same factory across recompositions until the
            // callback changes. run passes the new WebView to onWebViewInit and shows whatever
            // that callback returns, so the previews' { it } shows the view unchanged.
            val webViewFactory = remember(onWebViewInit) {
                { context: Context -> WebView(context).run(onWebViewInit) }
            }
            // AndroidView calls the factory only when the view is first created. With no update
            // block, later parameter changes do not reach the existing WebView.
            AndroidView(
                factory = webViewFactory,
                modifier = webViewModifier
            )
        }
    }
}
