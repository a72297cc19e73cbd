/*
 * Shows a form where the user enters an IBAN and a postal address to pay for an offer, and returns
 * the values through a callback. Each field is seeded from an optional argument and kept in
 * remembered state. Every IBAN edit is normalized again before it is stored. The bottom button is
 * enabled only while all four fields contain non-blank text. When isScreenLockedOnCurrentOffer is
 * true, the offer subtitle and the offer summary card are hidden and the button shows a different
 * label. The card shows the offer icon, name and price, and the first day of next month in two
 * date formats.
 */
package fr.solbera.subscription.offerpaymentmethod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.core.model.Offer
import fr.solbera.core.model.OfferFactory
import fr.solbera.core.utils.Formats
import fr.solbera.core.utils.formatToIban
import fr.solbera.core.utils.toDefaultUpperCase
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.subscription.R as SubscriptionResources
import coil.compose.AsyncImage
import java.util.Calendar

/**
 * Each address argument may be null, which starts its field empty. The default onConfirmClicked
 * ignores its arguments, so previews can omit it.
 */
@Composable
fun OfferPaymentMethodScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    offer: Offer,
    isScreenLockedOnCurrentOffer: Boolean,
    iban: String? = null,
    street: String? = null,
    postalCode: String? = null,
    city: String? = null,
    onConfirmClicked: (iban: String, street: String, postalCode: String, city: String) -> Unit = { _, _, _, _ -> },
) {

    // The scaffold's type, back button, title and back action all come from
    // composeNavigationBuilder. The content lambda ignores its argument. The field states below
    // use remember with no keys, so the iban, street, postalCode and city arguments are read only
    // on the first composition; passing new values later does not reset what the user typed.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
        content = { _ ->

            val ibanState = remember { mutableStateOf(iban?.replace(" ", "").formatToIban()?.toDefaultUpperCase() ?: "") }
            val streetState = remember { mutableStateOf(street ?: "") }
            val postalCodeState = remember { mutableStateOf(postalCode ?: "") }
            val cityState = remember { mutableStateOf(city ?: "") }

            Column(
                modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = SolberaTheme.colors.grey.greyN6),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f, fill = false) lets this column take at most the height the button row
                // leaves free, so the button row stays on screen. Because padding comes before
                // verticalScroll, the padding frames the scrolling viewport instead of scrolling
                // with the content.
                Column(
                    modifier =
                    Modifier
                        .fillMaxSize()
                        .weight(1f, fill = false)
                        .padding(
                            horizontal = SolberaTheme.dimens.spacing20,
                            vertical = SolberaTheme.dimens.spacing12,
                        ).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The null contentDescription makes accessibility services skip this image.
                    Image(
                        painter = painterResource(SubscriptionResources.drawable.illu_payment_method),
                        contentDescription = null,
                    )

                    // Padding applied on every side of an empty Spacer makes it twice spacing12
                    // tall, not spacing12.
                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing12))

                    // The subtitle is built from offer.title and appears only when the screen is
                    // not locked on the current offer.
                    if (!isScreenLockedOnCurrentOffer) {
                        Text(
                            text = stringResource(SubscriptionResources.string.offer_payment_method_subtitle, offer.title),
                            color = SolberaTheme.colors.grey.greyN1,
                            style = SolberaTheme.typography.headline2.bold,
                            textAlign = TextAlign.Center,
                        )
                    }

                    Text(
                        text = stringResource(SubscriptionResources.string.offer_payment_method_info),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body1.regular,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing8))

                    // On each change, spaces are removed before formatToIban runs, so the
                    // formatter always receives the bare characters. The result is uppercased, and
                    // if the formatter returns null the field is cleared. The field therefore
                    // always shows the normalized text, not the raw keystrokes.
                    SolberaTextInput(
                        state = ibanState,
                        placeholder = stringResource(SubscriptionResources.string.offer_payment_method_iban_label),
                        footerText = stringResource(SubscriptionResources.string.offer_payment_method_iban_hint),
                        onTextChange = {
                            ibanState.value = it.replace(" ", "").formatToIban()?.toDefaultUpperCase() ?: ""
                        },
                    )

                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing4))

                    // The street, postal code and city fields store input exactly as typed, with
                    // no trimming or format check.
                    SolberaTextInput(
                        state = streetState,
                        placeholder = stringResource(SubscriptionResources.string.offer_payment_method_street_label),
                        footerText = stringResource(SubscriptionResources.string.offer_payment_method_street_hint),
                        onTextChange = {
                            streetState.value = it
                        },
                    )

                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing4))

                    SolberaTextInput(
                        state = postalCodeState,
                        placeholder = stringResource(SubscriptionResources.string.offer_payment_method_postal_code_label),
                        footerText = stringResource(SubscriptionResources.string.offer_payment_method_postal_code_hint),
                        onTextChange = {
                            postalCodeState.value = it
                        },
                    )

                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing4))

                    SolberaTextInput(
                        state = cityState,
                        placeholder = stringResource(SubscriptionResources.string.offer_payment_method_city_label),
                        footerText = stringResource(SubscriptionResources.string.offer_payment_method_city_hint),
                        onTextChange = {
                            cityState.value = it
                        },
                    )

                    // The offer card appears only in the unlocked state, along with the subtitle
                    // above.
                    if (!isScreenLockedOnCurrentOffer) {
                        OfferPaymentMethodCard(offer)
                    }
                }

                // This row sits outside the scrolling column, so the confirm button stays fixed at
                // the bottom. The shadow is drawn before the white background, which places it
                // around the row.
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .shadow(8.dp)
                        .background(color = Color.White),
                ) {
                    // Recomputed on each recomposition from the four state values. If any field is
                    // empty or only whitespace, such as a city of "  ", the button is disabled.
                    val isConfirmEnabled = (!(ibanState.value.isBlank() || streetState.value.isBlank() || postalCodeState.value.isBlank() || cityState.value.isBlank()))

                    // The locked state uses a fixed label. Otherwise the label includes
                    // offer.title.
                    val buttonText =
                        if (isScreenLockedOnCurrentOffer) {
                            stringResource(SubscriptionResources.string.offer_payment_method_confirm_action_locked)
                        } else {
                            stringResource(SubscriptionResources.string.offer_payment_method_confirm_action, offer.title)
                        }

                    // The IBAN is stripped of spaces again, so the callback gets the value without
                    // the spacing added for display. The other three fields are passed as typed,
                    // including any leading or trailing spaces.
                    SolberaButton(
                        enabled = isConfirmEnabled,
                        label = buttonText,
                        modifier =
                        Modifier
                            .padding(
                                vertical = SolberaTheme.dimens.spacing24,
                            ).width(200.dp),
                        onClick = {
                            onConfirmClicked(ibanState.value.replace(" ", ""), streetState.value, postalCodeState.value, cityState.value)
                        },
                    )
                }
            }
        },
    )
}

/**
 * Previews the unlocked state with every field prefilled, so the confirm button is enabled.
 */
@Preview
@Composable
private fun OfferPaymentMethodScreenPreview() {
    OfferPaymentMethodScreen(
        composeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(SubscriptionResources.string.offer_payment_method_title)),
        offer = OfferFactory.getOffer("smart"),
        isScreenLockedOnCurrentOffer = false,
        iban = "NL00BANK0000000000",
        street = "1 rue de la paix",
        postalCode = "75000",
        city = "Paris",
    )
}

/**
 * Same sample data as the unlocked preview, but locked, so the subtitle and offer card are absent
 * and the locked button label is shown.
 */
@Preview
@Composable
private fun OfferPaymentMethodLockedOnCurrentOfferScreenPreview() {
    OfferPaymentMethodScreen(
        composeNavigationBuilder =
        ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.Grey)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(SubscriptionResources.string.offer_payment_method_title)),
        offer = OfferFactory.getOffer("smart"),
        isScreenLockedOnCurrentOffer = true,
        iban = "NL00BANK0000000000",
        street = "1 rue de la paix",
        postalCode = "75000",
        city = "Paris",
    )
}

/**
 * Summary card with the offer icon on the left and, on the right, a name and price row above a row
 * of two date notices.
 */
@Composable
private fun OfferPaymentMethodCard(offer: Offer) {
    // Modifier order matters here. The first padding insets the card from the screen edges, the
    // background then paints the rounded white card, and the second padding keeps the content
    // 16-spacing away from the card edges.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center,
        modifier =
        Modifier
            .padding(
                horizontal = SolberaTheme.dimens.spacing8,
            ).fillMaxWidth()
            .background(
                color = SolberaTheme.colors.white.white,
                shape = RoundedCornerShape(SolberaTheme.dimens.spacing12),
            ).padding(
                SolberaTheme.dimens.spacing16,
            ),
    ) {
        // Loads the icon asynchronously from offer.iconUrl at a fixed 72 dp square. It has no
        // content description.
        AsyncImage(
            model = offer.iconUrl,
            contentDescription = null,
            modifier = Modifier.size(72.dp),
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = SolberaTheme.dimens.spacing8,
                    top = SolberaTheme.dimens.spacing8,
                ),
        ) {
            // SpaceBetween pushes the price to the trailing edge. The Spacer keeps at least
            // spacing8 between name and price when the name is long.
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = offer.offerData.name,
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.display3.extraBold,
                )

                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

                Text(
                    text = offer.price,
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.semiBold,
                )
            }

            // Height-only spacer separating the name and price row from the dates row.
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing8))

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // First day of next month
                val time =
                    Calendar
                        .getInstance()
                        .apply {
                            set(Calendar.DAY_OF_MONTH, 1)
                            // The day is set to 1 before the month is added. For any day of a
                            // month, this yields day 1 of the following month, and in December the
                            // year rolls over. The hour, minute and second from the current time
                            // are kept; they are not reset to midnight. The calendar uses the
                            // device's default time zone.
                            add(Calendar.MONTH, 1)
                        }.time

                // Both notices format the same computed instant, so they always name the same day.
                // They differ only in which formatter from Formats is used.
                Text(
                    text =
                    stringResource(
                        SubscriptionResources.string.offer_payment_method_due_on_info,
                        Formats.fullDateFormat.format(time),
                    ),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.semiBold,
                )

                // Minimum horizontal gap between the two date notices.
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

                // The no-commitment notice uses the slash-separated formatter on the same date as
                // the due-on notice.
                Text(
                    text =
                    stringResource(
                        SubscriptionResources.string.offer_payment_method_without_commitment_info,
                        Formats.fullDateFormatWithSlashes.format(time),
                    ),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.semiBold,
                )
            }
        }
    }
}
