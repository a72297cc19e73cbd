/*
 * Renders an adviser contact card, with a round photo on the left and a title, an optional first
 * name and call and email buttons on the right, over a grey gradient topped with a background
 * drawable. Coil loads the photo from the given URL. A placeholder shows while it loads or if it
 * fails, and once the success slot composes it sets a remembered flag that adds a shadow
 * illustration under the photo. Each button appears only for a non-null contact value and passes
 * the phone, or the email plus a built subject, to the caller's callbacks, so the card itself
 * never starts a call or mail.
 */
package fr.solbera.designsystem.theme.template.adviser

import coil.compose.SubcomposeAsyncImage
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonStyle
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType

/**
 * Decorative illustration shared by the loading and error slots below, so it has no content
 * description.
 */
@Composable
fun DefaultWalletAdviserImage() {
    Image(
        painter = painterResource(id = R.drawable.illu_wallet_adviser_photo_placeholder),
        contentDescription = null
    )
}

/**
 * A null phone or email hides its button, but an empty string still shows it, because those checks
 * test only for null. A null or empty first name hides the name line, and companyName is used only
 * inside the email subject.
 */
@Composable
fun WalletAdviserCard(
    walletFirstName: String?,
    walletAdviserPhone: String?,
    walletAdviserEmail: String?,
    walletAdviserUrlPhoto: String?,
    companyName: String?,
    onPhoneCallClicked: (String) -> Unit,
    onEmailClicked: (String, String) -> Unit
) {
    // Starts false when the card enters composition and only the success slot ever writes it,
    // always to true, so the shadow appears only after an image has loaded once.
    val onSuccessImage = remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded16,
        border = null,
        elevation = 4.dp
    ) {
        // Three evenly spaced stops with greyN6 twice keep the top half flat and fade to greyN5
        // over the bottom half. The drawable painted afterwards sits over that gradient, scaled to
        // the row height and anchored top-start.
        Row(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            SolberaTheme.colors.grey.greyN6,
                            SolberaTheme.colors.grey.greyN6,
                            SolberaTheme.colors.grey.greyN5
                        )
                    )
                )
                .paint(
                    painterResource(id = R.drawable.bg_wallet_adviser_card),
                    contentScale = ContentScale.FillHeight,
                    alignment = Alignment.TopStart
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(SolberaTheme.dimens.spacing16))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Shared so the loaded photo is clipped to the same 62dp circle as the
                // placeholder. The success image adds a purple gradient background, which shows
                // only where the photo itself is transparent.
                val modifierImage = Modifier
                    .size(62.dp)
                    .clip(CircleShape)
                // The loading and error slots both show the adviser placeholder, clipped to the
                // same 62dp circle.
                SubcomposeAsyncImage(
                    model = walletAdviserUrlPhoto,
                    contentDescription = null,
                    modifier = modifierImage,
                    error = { _ ->
                        DefaultWalletAdviserImage()
                    },
                    loading = {
                        DefaultWalletAdviserImage()
                    },
                    success = { success ->
                        Image(
                            painter = success.painter,
                            contentDescription = null,
                            modifier = modifierImage.background(
                                Brush.horizontalGradient(
                                    listOf(
                                        SolberaTheme.colors.purple.bluepurple,
                                        SolberaTheme.colors.purple.lavender
                                    )
                                )
                            )
                        )
                        onSuccessImage.value = true
                    }
                )
                // Reading the flag here makes this column recompose when the success slot flips
                // it, which inserts the 2dp gap and the shadow under the photo.
                if (onSuccessImage.value) {
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing2))
                    Image(
                        painter = painterResource(id = R.drawable.illu_shadow_wallet_adviser),
                        contentDescription = null
                    )
                }
            }

            Column(
                modifier = Modifier.padding(SolberaTheme.dimens.spacing16),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.care_card_title),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.label1.extraBold
                )
                // The name is known to be non-empty inside this branch, so orEmpty only satisfies
                // the nullable type. The 8dp gap exists only with a name, so without one the
                // buttons sit right under the title.
                if (walletFirstName.isNullOrEmpty().not()) {
                    Text(
                        text = walletFirstName.orEmpty(),
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body1.semiBold
                    )
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    if (walletAdviserPhone != null) {
                        // The click lambda is remembered on the callback and the phone, so a new
                        // lambda is built only when one of them changes.
                        SolberaButton(
                            type = SolberaButtonType.Secondary.Accent,
                            onClick = remember(onPhoneCallClicked, walletAdviserPhone) {
                                {
                                    onPhoneCallClicked(walletAdviserPhone)
                                }
                            },
                            label = stringResource(id = R.string.care_card_call_action),
                            leadingIcon = R.drawable.ic_phone_filled
                        )
                    }
                    // This 8dp gap is added whenever an email exists, even when no phone button
                    // precedes it.
                    if (walletAdviserEmail != null) {
                        val subject = stringResource(id = R.string.care_card_adviser_mail_subject)
                        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                        // True only below API 35 (VANILLA_ICE_CREAM). At 35 and above the button
                        // is drawn disabled and its click branch does nothing, so onEmailClicked
                        // is never called.
                        val isCustomEmailEnabled: Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM
                        // One style value gives both the fixed size and the button style, so the
                        // button is a square icon-only control without a label.
                        val shape = SolberaButtonStyle.RoundedIcon
                        SolberaButton(
                            modifier = Modifier.size(shape.size),
                            type = SolberaButtonType.Secondary.Accent,
                            onClick = remember(onEmailClicked, walletAdviserEmail, companyName, subject) {
                                {
                                    when (isCustomEmailEnabled) {
                                        true -> {
                                            // With companyName "Example Company" and subject text
                                            // S, the second argument is "<Example Company> - S". A
                                            // null company gives "<> - S".
                                            onEmailClicked(
                                                // "To" the email address we'll send the email to
                                                walletAdviserEmail,
                                                // "the Subject"
                                                "<${companyName.orEmpty()}> - $subject"
                                            )
                                        }
                                        else -> {}
                                    }

                                }
                            },
                            style = shape,
                            enabled = isCustomEmailEnabled,
                            leadingIcon = R.drawable.ic_at_filled
                        )
                    }
                }
            }
        }
    }
}

/**
 * Sample data for the design preview. walletAdviserEmail is an empty but non-null string, so the
 * email button is still shown.
 */
@Preview
@Composable
fun WalletAdviserCardPreview() {
    WalletAdviserCard(
        walletFirstName = "0612345678",
        walletAdviserPhone = "Jean Dupont",
        walletAdviserEmail = "",
        walletAdviserUrlPhoto = "https://images.example/uploads/logo.png",
        companyName = "Example Company",
        onPhoneCallClicked = { },
        onEmailClicked = { _, _ -> }
    )
}
