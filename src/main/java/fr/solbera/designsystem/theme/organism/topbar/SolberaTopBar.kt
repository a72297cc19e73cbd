/*
 * Builds a Compose top app bar that takes its colors from a type value and stacks up to four
 * pieces in one Box: an optional back control, a centered title, an optional drawable and an
 * optional end action icon. When the back control is a company logo, SolberaTopBar hands off to
 * CompanyLogoRow. That function loads a remote image with a Coil loader, which can be given its
 * own OkHttp client. While the image loads, or if it fails, DefaultCompanyTextBox shows a round
 * badge instead. The logo's tap handling uses clickableWithoutRipple, and the preview functions
 * render the main color and content variants.
 */
package fr.solbera.designsystem.theme.organism.topbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Children share one Box aligned CenterStart, so the full-width title and image overlap the back
 * control rather than sitting beside it. Later children are drawn over earlier ones. The image
 * value -1 means no image.
 */
@Composable
fun SolberaTopBar(
    type: SolberaTopBarType,
    backButtonType: SolberaTopBarBackButtonType? = null,
    title: String? = "",
    endIcon: SolberaTopBarEndIcon? = null,
    @DrawableRes image: Int = -1,
    onBackClicked: () -> Unit
) {
    TopAppBar(
        backgroundColor = type.backgroundColor,
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null backButtonType draws no back control at all. CompanyLogo takes its own path
            // because it shows a loaded image, while every other variant draws the drawable from
            // its icon property inside a standard IconButton.
            backButtonType?.let {
                if (it is SolberaTopBarBackButtonType.CompanyLogo) {
                    CompanyLogoRow(it, onBackClicked)
                } else {
                    IconButton(
                        onClick = {
                            onBackClicked()
                        }
                    ) {
                        Icon(
                            painter = painterResource(it.icon),
                            contentDescription = null,
                            tint = type.backButtonColor
                        )
                    }
                }
            }
            // The default title is an empty string, so a Text is still composed unless the caller
            // passes null. Filling the width with centered alignment centers the title across the
            // whole bar, whatever sits at the start.
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = type.titleTextColor,
                    style = SolberaTheme.typography.body1.semiBold,
                    textAlign = TextAlign.Center
                )
            }
            // Any value other than -1 is passed to painterResource, so it must be a real drawable
            // resource id.
            if (image != -1) {
                Image(
                    painter = painterResource(id = image),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
            }
            endIcon?.let {
                // Enabled icons use endIconColor, or the back button color when it is null.
                // Disabled icons use the same choice at alpha 0.5. For example, a disabled icon
                // with no endIconColor gets backButtonColor at half opacity.
                val iconColor =
                    if (it.enabled) it.endIconColor ?: type.backButtonColor else {
                        it.endIconColor?.copy(alpha = 0.5f)
                            ?: type.backButtonColor.copy(alpha = 0.5f)
                    }
                // This explicit CenterEnd alignment overrides the Box's CenterStart, pinning the
                // action to the trailing edge.
                IconButton(
                    onClick = { it.onClick() },
                    modifier = Modifier.align(Alignment.CenterEnd),
                    enabled = it.enabled
                ) {
                    Icon(
                        painter = painterResource(it.icon),
                        contentDescription = null,
                        tint = iconColor
                    )
                }
            }
        }
    }
}

/**
 * Shows the company logo as the back control, tapping it calls onBackClicked, and the same
 * fallback badge appears during loading and on error.
 */
@Composable
fun CompanyLogoRow(
    solberaTopBarBackButtonType: SolberaTopBarBackButtonType.CompanyLogo,
    onBackClicked: () -> Unit
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Padding on an empty Spacer gives it a size from the padding alone, which pushes the logo
        // away from the start edge.
        Spacer(modifier = Modifier.padding(SolberaTheme.dimens.spacing4))
        // The loader is derived from the app's shared singleton, so its configuration carries
        // over. An OkHttp network fetcher is added only when the CompanyLogo value supplies a
        // client; otherwise the inherited fetchers handle the request.
        val builder = SingletonImageLoader.get(LocalContext.current).newBuilder()
        solberaTopBarBackButtonType.okHttpClient?.let { builder.components { add(OkHttpNetworkFetcherFactory(it)) } }
        val imageLoader = builder.build()
        // The logo has no ripple but still reports taps. Only the success state shows the fetched
        // image, cropped to fit.
        SubcomposeAsyncImage(
            modifier = Modifier.clickableWithoutRipple(
                onClick = {
                    onBackClicked()
                }
            ),
            contentDescription = null,
            model = solberaTopBarBackButtonType.logoUrl,
            imageLoader = imageLoader,
            error = {
                DefaultCompanyTextBox(
                    acronym = solberaTopBarBackButtonType.acronym,
                    backgroundColor = solberaTopBarBackButtonType.backgroundColor,
                    icon = solberaTopBarBackButtonType.icon
                )
            },
            loading = {
                DefaultCompanyTextBox(
                    acronym = solberaTopBarBackButtonType.acronym,
                    backgroundColor = solberaTopBarBackButtonType.backgroundColor,
                    icon = solberaTopBarBackButtonType.icon
                )
            },
            success = {
                SubcomposeAsyncImageContent()
            },
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Draws a 28 dp white-bordered, shadowed circle holding either the acronym text or a fallback
 * drawable.
 */
@Composable
fun DefaultCompanyTextBox(
    acronym: String?,
    backgroundColor: String?,
    @DrawableRes icon: Int
) {
    // Any exception from parsing, such as a null or unrecognized color string, becomes null, and
    // the theme's vibrant green is used instead. A string such as "#FF0000" parses to opaque red.
    val color = try {
        Color(android.graphics.Color.parseColor(backgroundColor))
    } catch (e: Exception) {
        null
    }
    Box(
        modifier = Modifier
            .size(28.dp)
            .shadow(8.dp, CircleShape)
            .border(1.dp, SolberaTheme.colors.white.white, CircleShape)
            .background(color ?: SolberaTheme.colors.green.vibrantGreen, shape = CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The icon is shown only when acronym is null. An empty acronym still takes the Text
        // branch and renders no visible text.
        acronym?.let {
            Text(
                color = SolberaTheme.colors.white.white,
                text = it,
                style = SolberaTheme.typography.label1.bold
            )
        } ?: Image(
            painter = painterResource(id = icon),
            contentDescription = null
        )
    }
}

@Composable
@Preview
private fun SolberaTopBarAppColorPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.AppColor,
        backButtonType = null,
        title = "AppColor",
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarImagePreview() {
    // No title is passed, so the default empty string is composed over the full-width drawable.
    SolberaTopBar(
        type = SolberaTopBarType.Grey,
        backButtonType = SolberaTopBarBackButtonType.Back,
        image = R.drawable.ic_message_filled
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarEndIconPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.Grey,
        backButtonType = SolberaTopBarBackButtonType.Back,
        title = "EndIcon",
        endIcon = SolberaTopBarEndIcon(
            icon = R.drawable.ic_search_filled,
            onClick = {}
        )
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarEndIconDisabledPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.Grey,
        backButtonType = SolberaTopBarBackButtonType.Back,
        title = "EndIcon",
        endIcon = SolberaTopBarEndIcon(
            enabled = false,
            icon = R.drawable.ic_search_filled,
            onClick = {}
        )
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarGreyPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.Grey,
        backButtonType = SolberaTopBarBackButtonType.Back,
        title = "Grey"
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarGreyLogoCompanyPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.Grey,
        backButtonType = SolberaTopBarBackButtonType.CompanyLogo(null, null, null, null),
        title = "Grey Logo Company"
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarWhitePreview() {
    SolberaTopBar(
        type = SolberaTopBarType.White,
        backButtonType = SolberaTopBarBackButtonType.Close,
        title = "White"
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarGradientPreview() {
    SolberaTopBar(
        type = SolberaTopBarType.Gradient,
        backButtonType = null,
        title = "Gradient"
    ) {}
}

@Composable
@Preview
private fun SolberaTopBarTransparentWhitePreview() {
    SolberaTopBar(
        type = SolberaTopBarType.TransparentWhite,
        backButtonType = null,
        title = "TransparentWhite"
    ) {}
}

/**
 * Because of composed, each element using this modifier remembers its own MutableInteractionSource
 * across recompositions. A null indication removes the press ripple, and enabled set to false
 * stops clicks from being delivered.
 */
fun Modifier.clickableWithoutRipple(
    enabled: Boolean = true,
    onClick: () -> Unit
) = composed {
    val interactionSource = remember { MutableInteractionSource() }
    then(
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = { onClick() }
        )
    )
}
