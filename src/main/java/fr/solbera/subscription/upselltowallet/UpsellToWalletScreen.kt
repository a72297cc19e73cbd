/*
 * Shows an upsell screen for one offer inside the design-system scaffold. The screen has a
 * scrollable area with a headline built from the offer title, a description, one check-marked line
 * per highlighted feature, and a card that hosts a WebView. A fixed confirm button sits below that
 * area, and a footer illustration is drawn underneath everything. The caller controls WebView
 * setup through onWebViewInit, which gets the newly created view and returns the view to insert.
 * The caller also controls navigation through the builder's scaffold type, back button, title and
 * back callback. A preview wires a sample offer with an identity initializer and a no-op confirm.
 */
package fr.solbera.subscription.upselltowallet

import android.webkit.WebView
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import fr.solbera.core.model.Offer
import fr.solbera.core.model.OfferFactory
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R

/**
 * Holds no state of its own. Everything shown comes from the parameters, and offer.features must
 * be non-null or composition throws a NullPointerException at the !! further down.
 */
@Composable
fun UpsellToWalletScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    offer: Offer,
    onWebViewInit: (WebView) -> WebView,
    onConfirmClicked: () -> Unit
) {
    // The argument passed to the content lambda is discarded, so whatever it carries is never
    // applied to the layout below.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { _ ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The image is the Box's first child, so the column composed after it paints on top.
            // It is pinned to the bottom and stretched to full width with FillBounds, which does
            // not keep the drawable's aspect ratio.
            Image(
                painter = painterResource(R.drawable.illu_upsell_to_wallet_footer),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                contentScale = ContentScale.FillBounds
            )

            // Splits the height between the scrollable content and the button bar that follows it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f, fill = false) caps this column at the height left after the button
                // bar is measured. It still shrinks to its content when that is shorter, so the
                // button stays visible and any overflow scrolls here instead.
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = SolberaTheme.dimens.spacing20,
                            vertical = SolberaTheme.dimens.spacing8
                        )
                        .fillMaxSize()
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The upper-cased offer title fills the format argument of the subtitle string
                    // resource.
                    Text(
                        text = stringResource(
                            R.string.upsell_to_wallet_subtitle,
                            offer.title.toDefaultUpperCase()
                        ),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.display2.extraBold,
                        textAlign = TextAlign.Start
                    )
                    Spacer(Modifier.size(32.dp))
                    Text(
                        text = stringResource(R.string.upsell_to_wallet_description),
                        modifier = Modifier.fillMaxWidth(),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.headline2.bold
                    )
                    Spacer(Modifier.size(20.dp))
                    // A feature gets a line only when its value is not the literal string "false",
                    // highlight is true and highlightText is non-null. For example, value "true"
                    // with highlight true and text "X" yields one line. The same feature with
                    // value "false" yields none.
                    offer.features!!
                        .filter { it.value != "false" && it.highlight && it.highlightText != null }
                        .forEach {
                            // The filter above already dropped entries whose highlightText was
                            // null, so this !! only restates that check.
                            UpsellToWalletInfoLine(it.highlightText!!)
                        }
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing24))

                    // The shadow modifier comes before background, so the shadow is drawn behind
                    // the white fill. Both use rounded20, so their outlines match.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .shadow(
                                elevation = SolberaTheme.dimens.spacing8,
                                shape = SolberaTheme.radius.rounded20
                            )
                            .background(
                                color = SolberaTheme.colors.white.white,
                                shape = SolberaTheme.radius.rounded20
                            ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.upsell_to_wallet_video_title),
                                modifier = Modifier.padding(horizontal = 8.dp),
                                color = SolberaTheme.colors.grey.greyN1,
                                style = SolberaTheme.typography.body1.bold
                            )
                            Spacer(Modifier.height(SolberaTheme.dimens.spacing16))
                            // The factory runs when the view is first created, not on every
                            // recomposition. Whatever onWebViewInit returns is the view that gets
                            // inserted. With no update lambda, a different onWebViewInit passed on
                            // a later recomposition never reaches the existing view.
                            AndroidView(
                                factory = { context ->
                                    onWebViewInit(WebView(context))
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }

                // This bar sits outside the scrolling column, so it keeps its place while the
                // content scrolls. Its semi-transparent white background lets the footer image
                // show through.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = SolberaTheme.colors.white.whiteAlpha50),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    SolberaButton(
                        label = stringResource(R.string.upsell_to_wallet_action),
                        onClick = onConfirmClicked,
                        modifier = Modifier
                            .padding(vertical = SolberaTheme.dimens.spacing24)
                            .width(200.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws one highlighted-feature row: a green check icon, an 8 dp gap, then the text. It is used
 * only by the feature loop above.
 */
@Composable
private fun UpsellToWalletInfoLine(text: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = SolberaTheme.dimens.spacing8,
                vertical = SolberaTheme.dimens.spacing4
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // text beside it.
        Icon(
            painter = painterResource(R.drawable.ic_check_round_filled),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = SolberaTheme.colors.green.kiwiN1
        )
        Spacer(Modifier.size(8.dp))
        Text(
            text = text,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.semiBold
        )
    }
}

/**
 * Renders the screen in the IDE preview with a white scaffold, a close-style back button and the
 * upsell title.
 */
@Composable
@Preview
private fun UpsellToWalletScreenPreview() {
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
        .setTitle(stringResource(R.string.upsell_to_wallet_title))
    // The preview crashes at the features !! in the screen if this factory offer has null
    // features.
    val offer = OfferFactory.getOffer("smart")

    // { it } hands back the WebView untouched, so the card shows a plain unconfigured view. The
    // empty lambda makes the confirm button do nothing.
    UpsellToWalletScreen(composeNavigationBuilder, offer, { it }, {})
}
