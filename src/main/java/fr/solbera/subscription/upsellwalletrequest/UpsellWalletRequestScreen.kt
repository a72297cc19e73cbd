/*
 * Renders a scrollable upsell screen that collects a phone number inside the design-system
 * scaffold and hands that number to a caller callback. UpsellWalletRequestScreen takes its
 * scaffold type, back button type, title and back action from the ComposeNavigationBuilder. It
 * seeds one local phone state from userPhone and shares that state between the text input and the
 * confirm button. The button sits in a translucent bar laid over the bottom of the scrolling
 * content. UpsellWalletRequestInfoLine draws the icon-and-text rows of the footer, and the preview
 * shows the screen with a white scaffold and a back button.
 */
package fr.solbera.subscription.upsellwalletrequest

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R

/**
 * One footer row: a 16dp icon, a spacing8 gap, then the text, both tinted white and indented by
 * spacing24 from the start. The icon has a null contentDescription, so accessibility services skip
 * it and only the text is read.
 */
@Composable
private fun UpsellWalletRequestInfoLine(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = SolberaTheme.dimens.spacing24, top = SolberaTheme.dimens.spacing8),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SolberaTheme.colors.white.white,
        )
        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
        Text(
            text = stringResource(textRes),
            color = SolberaTheme.colors.white.white,
            textAlign = TextAlign.Start,
            style = SolberaTheme.typography.body1.semiBold,
        )
    }
}

/**
 * userPhone only sets the field's starting value. Because the state is remembered without a key, a
 * new userPhone passed on recomposition does not reset text the user has already typed.
 * onValidateClicked defaults to a no-op, so a caller that omits it gets a button that does
 * nothing.
 */
@Composable
fun UpsellWalletRequestScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    userPhone: String? = null,
    onValidateClicked: (phone: String) -> Unit = {},
) {
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) {
        // A null userPhone becomes an empty string. The confirm button then starts disabled until
        // the user types something that is not blank.
        val phone =
            remember { mutableStateOf(userPhone ?: "") }

        // Box children are drawn in order, so the scrolling Column is painted first and the button
        // bar after it, which places the bar on top of the content.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.upsell_wallet_request_subtitle),
                    modifier = Modifier.padding(
                        horizontal = SolberaTheme.dimens.spacing20,
                        vertical = SolberaTheme.dimens.spacing8
                    ),
                    color = SolberaTheme.colors.grey.greyN1,
                    textAlign = TextAlign.Start,
                    style = SolberaTheme.typography.display2.extraBold,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                // align(Alignment.Start) overrides the column's CenterHorizontally for this image
                // only, so the illustration hugs the start edge while the other children stay
                // centred.
                Image(
                    painter = painterResource(R.drawable.illu_upsell_wallet_request),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            horizontal = SolberaTheme.dimens.spacing24,
                            vertical = SolberaTheme.dimens.spacing16,
                        )
                        .size(160.dp)
                        .align(Alignment.Start)
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                Text(
                    text = stringResource(R.string.upsell_wallet_request_info),
                    modifier = Modifier.padding(
                        horizontal = SolberaTheme.dimens.spacing20
                    ),
                    color = SolberaTheme.colors.grey.greyN1,
                    textAlign = TextAlign.Start,
                    style = SolberaTheme.typography.body1.semiBold,
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing20))
                // The input reads the same MutableState the button reads, and onTextChange writes
                // back into it. Each keystroke therefore recomposes the screen and re-evaluates
                // whether the button is enabled. KeyboardType.Phone only picks the soft keyboard
                // layout and does not validate the text.
                SolberaTextInput(
                    modifier = Modifier.padding(
                        horizontal = SolberaTheme.dimens.spacing16,
                    ),
                    label = stringResource(R.string.upsell_wallet_request_phone_label),
                    footerText = stringResource(R.string.upsell_wallet_request_phone_hint),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                    state = phone,
                    onTextChange = { phone.value = it }
                )
                Spacer(Modifier.height(SolberaTheme.dimens.spacing32))
                // The footer drawable is painted behind this column with FillBounds. It is
                // stretched to the column's exact size, so it distorts rather than crops when the
                // proportions differ.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .paint(
                            painterResource(R.drawable.illu_upsell_wallet_request_footer),
                            contentScale = ContentScale.FillBounds
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // aspectRatio(1.3f) derives the height from the full width: on a 390dp-wide
                    // screen the image is 300dp tall. FillBounds then stretches the bitmap into
                    // that box.
                    Image(
                        painter = painterResource(R.drawable.illu_upsell_wallet_request_footer_image),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(top = SolberaTheme.dimens.spacing8)
                            .fillMaxWidth()
                            .aspectRatio(1.3f),
                        contentScale = ContentScale.FillBounds,
                    )
                    // The four info rows always appear in this fixed order, each pairing one icon
                    // resource with one string resource.
                    UpsellWalletRequestInfoLine(
                        iconRes = R.drawable.ic_card_right_filled,
                        textRes = R.string.upsell_wallet_request_info_1
                    )
                    UpsellWalletRequestInfoLine(
                        iconRes = R.drawable.ic_receipt_filled,
                        textRes = R.string.upsell_wallet_request_info_2
                    )
                    UpsellWalletRequestInfoLine(
                        iconRes = R.drawable.ic_euro_bold_filled,
                        textRes = R.string.upsell_wallet_request_info_3
                    )
                    UpsellWalletRequestInfoLine(
                        iconRes = R.drawable.ic_phone_filled,
                        textRes = R.string.upsell_wallet_request_info_4
                    )
                }
            }
            // align(BottomCenter) pins this bar to the bottom of the Box whatever the scroll
            // position. Its whiteAlpha50 background lets the content beneath show through.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(SolberaTheme.colors.white.whiteAlpha50)
                    .padding(vertical = SolberaTheme.dimens.spacing24)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // isNotBlank keeps the button disabled for an empty or whitespace-only value such
                // as three spaces. onClick passes phone.value exactly as typed, so surrounding
                // spaces reach the callback untrimmed.
                SolberaButton(
                    modifier = Modifier.width(200.dp),
                    enabled = phone.value.isNotBlank(),
                    label = stringResource(R.string.upsell_wallet_request_confirm),
                    onClick = { onValidateClicked(phone.value) },
                )
            }
        }
    }
}

/**
 * The preview passes no userPhone and no callback. It therefore renders an empty field and a
 * disabled confirm button, with the scaffold configured through the builder's setters.
 */
@Preview(showBackground = true)
@Composable
private fun UpsellWalletRequestPreview() {
    UpsellWalletRequestScreen(
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.upsell_wallet_request_title))
    )
}
