/*
 * Renders a wallet card's image with controls to copy its number and its CVV. CardImageScreen
 * wraps everything in a scaffold configured from the navigation builder, then stacks the image
 * column, a footer text, a flexible gap and the action buttons. Whether walletCardImage.image is
 * null decides the state of all three parts: null shows a skeleton illustration, the loading text
 * and no buttons. A non-null bitmap shows itself with two overlaid copy buttons, the description
 * text and two labelled buttons. Each copy control passes the bitmap itself, not text, to the
 * matching callback.
 */
package fr.solbera.wallet.manage.image

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.FloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R as AppResources
import fr.solbera.wallet.manage.image.model.WalletCardImage

@Composable
fun CardImageScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    walletCardImage: WalletCardImage,
    onCopyNumberClicked: (Bitmap) -> Unit,
    onCopyCvvClicked: (Bitmap) -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .padding(
                        start = SolberaTheme.dimens.spacing20,
                        top = SolberaTheme.dimens.spacing8,
                        end = SolberaTheme.dimens.spacing20,
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The same two callbacks go to both the image column and the buttons column, so the
            // overlaid buttons and the labelled buttons trigger identical actions.
            CardImageColumn(walletCardImage, onCopyNumberClicked, onCopyCvvClicked)

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

            // A missing bitmap is treated as still loading, so the footer switches text on the
            // same null check that the image and button sections use.
            CardImageFooterText(
                walletCardImage.image == null,
            )

            // The weighted spacer takes all vertical space left in the Column, pushing the action
            // buttons to the bottom; when no buttons are emitted that space stays empty.
            Spacer(modifier = Modifier.weight(1f))

            CardImageActionsButtonsColumn(walletCardImage.image, onCopyNumberClicked, onCopyCvvClicked)
        }
    }
}

/**
 * Shows the card name above a fixed-size slot that holds either the bitmap with two overlaid copy
 * buttons or a skeleton placeholder.
 */
@Composable
fun CardImageColumn(
    walletCardImage: WalletCardImage,
    onCopyNumberClicked: (Bitmap) -> Unit,
    onCopyCvvClicked: (Bitmap) -> Unit,
) {
    val image = walletCardImage.image
    // The bitmap, its Box and the skeleton all share this fixed width and height, so the slot
    // keeps its size when the bitmap replaces the placeholder. The button offsets below are
    // fractions of these two values.
    val imageWidth = 974.dp
    val imageHeight = 220.dp

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = walletCardImage.name,
            color = SolberaTheme.colors.grey.greyN1,
            style =
                SolberaTheme.typography.headline2.extraBold,
        )

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))

        // image is a local val, so it is smart-cast to non-null here, and the onClick lambdas
        // capture it as a plain Bitmap.
        if (image != null) {
            // TopStart alignment places every child at the top-left corner, so the buttons'
            // positions come only from their offsets measured from that corner.
            Box(
                modifier = Modifier.width(imageWidth).height(imageHeight),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .width(imageWidth)
                            .height(imageHeight),
                )

                // TODO See if we can avoid those strange manual positioning
                FloatingActionButton(
                    onClick = { onCopyNumberClicked(image) },
                    backgroundColor = SolberaTheme.colors.white.white,
                    modifier =
                        Modifier
                            .size(35.dp)
                            .offset {
                                // The offset lambda runs with Density as receiver, so roundToPx
                                // turns dp into whole pixels. For example, x = 974 - 0.75 * 974 =
                                // 243.5dp, which is 25% of the width, and y = 220 * 0.54 =
                                // 118.8dp, both rounded for the current density.
                                IntOffset(
                                    x = (imageWidth - 0.75f * imageWidth).roundToPx(),
                                    y = (imageHeight * 0.54f).roundToPx(),
                                )
                            },
                    content = {
                        Image(
                            painter = painterResource(id = AppResources.drawable.ic_copy_grey_n3),
                            contentDescription = null,
                        )
                    },
                )

                FloatingActionButton(
                    onClick = { onCopyCvvClicked(image) },
                    backgroundColor = SolberaTheme.colors.white.white,
                    modifier =
                        Modifier
                            .size(35.dp)
                            .offset {
                                // Same scheme as the number button, with other fractions: x = 974
                                // - 0.91 * 974 ≈ 87.7dp, which is 9% of the width, and y = 220 *
                                // 0.77 = 169.4dp.
                                IntOffset(
                                    x = (imageWidth - 0.91f * imageWidth).roundToPx(),
                                    y = (imageHeight * 0.77f).roundToPx(),
                                )
                            },
                    content = {
                        Image(
                            painter = painterResource(id = AppResources.drawable.ic_copy_grey_n3),
                            contentDescription = null,
                        )
                    },
                )
            }
        } else {
            // The placeholder has the same dimensions as the bitmap and carries no buttons, so
            // neither callback can be reached without a bitmap.
            Image(
                painter = painterResource(id = AppResources.drawable.illu_card_details_skeleton),
                contentDescription = null,
                modifier =
                    Modifier
                        .width(imageWidth)
                        .height(imageHeight),
            )
        }
    }
}

/**
 * Chooses between two string resources based on a single flag; the caller passes true when the
 * card has no bitmap.
 */
@Composable
fun CardImageFooterText(isLoading: Boolean) {
    Text(
        text =
            if (isLoading) {
                stringResource(AppResources.string.card_image_loading)
            } else {
                stringResource(AppResources.string.card_image_description)
            },
        color = SolberaTheme.colors.grey.greyN1,
        style = SolberaTheme.typography.body2.medium,
        textAlign = TextAlign.Center,
    )
}

/**
 * Emits nothing when bitmap is null. Otherwise it shows two stacked buttons that hand the same
 * non-null bitmap to the number and CVV callbacks.
 */
@Composable
fun CardImageActionsButtonsColumn(
    bitmap: Bitmap?,
    onCopyNumberClicked: (Bitmap) -> Unit,
    onCopyCvvClicked: (Bitmap) -> Unit,
) {
    if (bitmap != null) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = SolberaTheme.dimens.spacing16,
                        bottom = SolberaTheme.dimens.spacing16,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 200dp minimum width lets each button grow with its label but never shrink below
            // that, so the two buttons keep at least a common width.
            SolberaButton(
                modifier = Modifier.widthIn(min = 200.dp),
                type = SolberaButtonType.Secondary.Accent,
                label = stringResource(AppResources.string.card_image_copy_number),
                leadingIcon = AppResources.drawable.ic_copy_filled,
                onClick = { onCopyNumberClicked(bitmap) },
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))

            SolberaButton(
                modifier = Modifier.widthIn(min = 200.dp),
                type = SolberaButtonType.Secondary.Accent,
                label = stringResource(AppResources.string.card_image_copy_cvv),
                leadingIcon = AppResources.drawable.ic_copy_filled,
                onClick = { onCopyCvvClicked(bitmap) },
            )
        }
    }
}

/**
 * Preview of the loading state: image is null, so it shows the skeleton, the loading text and no
 * action buttons.
 */
@Preview(showBackground = true)
@Composable
fun CardImageScreenPreview() {
    // The screen's components read SolberaTheme colors, dimensions and typography, so the preview
    // is wrapped in the theme.
    SolberaTheme {
        CardImageScreen(
            composeNavigationBuilder =
                ComposeNavigationBuilder()
                    .setTitle("Informations de la carte")
                    .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
                    .setSolberaScaffoldType(SolberaScaffoldType.Grey)
                    .setOnBackClicked { },
            walletCardImage =
                WalletCardImage(
                    id = 0,
                    name = "My Wallet Card",
                    image = null,
                ),
            onCopyCvvClicked = {},
            onCopyNumberClicked = {},
        )
    }
}
