/*
 * Shows a modal popup: a Compose dialog holds a rounded white surface, and its padded, centred
 * column stacks an optional picture, title, description and caller content in that fixed order.
 * Each part appears only when its argument is non-null. Private and internal helpers style the
 * text blocks with theme colour, typography and side padding, and draw the picture scaled to fit.
 * A preview fills every part and adds a button as content.
 */
package fr.solbera.designsystem.theme.organism.popup

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType

/**
 * Adds spacing24 on each side on top of the column's own spacing24, so the text sits two steps in
 * from the surface edge. Alignment defaults to centred but can be changed, unlike the title.
 */
@Composable
private fun SolberaPopUpDescription(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
) {
    Text(
        text = text,
        modifier =
            modifier.padding(
                start = SolberaTheme.dimens.spacing24,
                end = SolberaTheme.dimens.spacing24,
            ),
        color = SolberaTheme.colors.grey.greyN1,
        textAlign = textAlign,
        style = SolberaTheme.typography.body2.regular,
    )
}

/**
 * Always centred in bold headline3, with the same extra side padding as the description.
 */
@Composable
internal fun SolberaPopUpTitle(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text = text,
        modifier =
            modifier.padding(
                start = SolberaTheme.dimens.spacing24,
                end = SolberaTheme.dimens.spacing24,
            ),
        color = SolberaTheme.colors.grey.greyN1,
        textAlign = TextAlign.Center,
        style = SolberaTheme.typography.headline3.bold,
    )
}

/**
 * All parameters are optional. With all of them null, the result is an empty padded surface.
 * illustrationSize matters only when drawableRes is set.
 */
@Composable
fun SolberaPopup(
    onDismissRequest: (() -> Unit)? = null,
    title: String? = null,
    description: String? = null,
    illustrationSize: SolberaPopupIllustrationSize = SolberaPopupIllustrationSize.Medium,
    @DrawableRes drawableRes: Int? = null,
    content: @Composable (() -> Unit)? = null,
) {
    // Dialog calls onDismissRequest on back press or an outside tap. With a no-op callback these
    // do nothing, so the popup stays until the caller stops composing it.
    Dialog(
        // Without a dismiss callback, the dialog gets a remembered no-op one
        onDismissRequest = onDismissRequest ?: remember { {} },
    ) {
        Surface(
            shape = SolberaTheme.radius.rounded20,
            color = SolberaTheme.colors.white.white,
        ) {
            Column(
                modifier = Modifier.padding(
                    start = SolberaTheme.dimens.spacing24,
                    top = SolberaTheme.dimens.spacing40,
                    end = SolberaTheme.dimens.spacing24,
                    bottom = SolberaTheme.dimens.spacing40,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The picture has no spacer above it, so it touches the top padding. The title and
                // description each add spacing12 before themselves, even when they come first.
                drawableRes?.let {
                    SolberaPopupPicture(
                        modifier = Modifier.size(illustrationSize.size),
                        drawableRes = it,
                    )
                }

                title?.let {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                    SolberaPopUpTitle(text = it)
                }

                description?.let {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
                    SolberaPopUpDescription(text = it)
                }

                // Content is drawn with no spacer in front of it, so the caller provides its own
                // gap, as the preview does.
                content?.let { it() }
            }
        }
    }
}

@Composable
internal fun SolberaPopupPicture(
    modifier: Modifier = Modifier,
    @DrawableRes drawableRes: Int,
) {
    // A null contentDescription marks the image as decorative for accessibility. Fit scales it to
    // the modifier's size while keeping its aspect ratio.
    Image(
        painter = painterResource(drawableRes),
        contentDescription = null,
        modifier = modifier,
        alignment = Alignment.Center,
        contentScale = ContentScale.Fit,
    )
}

/**
 * Shows every slot filled so the spacing between the picture, title, description and button can be
 * checked in one view.
 */
@Preview
@Composable
fun SolberaPopupPreview() =
    SolberaTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onDismissRequest is a no-op here, so dismiss actions leave the preview unchanged.
            SolberaPopup(
                onDismissRequest = {},
                title = "Titre de la pop-in",
                description = "Lorem ipsum dolor sit amet consectetur. Sit eu bibendum et at semper dolor. Eget adipiscing fringilla pulvinar sed.",
                drawableRes = R.drawable.ic_file_documents_circle_filled,
                content = {
                    Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing12))

                    SolberaButton(
                        type = SolberaButtonType.Primary.Error,
                        label = "Button",
                    )
                },
            )
        }
    }
