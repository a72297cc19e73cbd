/*
 * Draws a one-line button as a Row whose look comes from two inputs: type gives the shape,
 * elevation, background, ripple colour and the colour used for both text and icons, while style
 * gives the fixed height and horizontal padding. Optional leading and trailing drawable icons sit
 * on either side of the label and take the label's colour. Disabling the button halves its opacity
 * and turns off clicks. The preview at the end shows a scaffold from the same design system.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun SolberaButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    type: SolberaButtonType = SolberaButtonType.Primary.Accent,
    style: SolberaButtonStyle = SolberaButtonStyle.Normal,
    label: String = "",
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    iconSize: Dp = 20.dp,
    spacing: Dp = SolberaTheme.dimens.spacing4,
    onClick: (() -> Unit)? = null,
) {
    // Modifier order matters here. Alpha comes first, so the shadow is dimmed as well. Shadow
    // comes before clip, so it is drawn outside the shape. Clip comes before background and
    // clickable, so the fill and the ripple follow the shape. Padding comes last, so the touch
    // area includes it. A null shape falls back to a plain rectangle, and a null ripple colour
    // falls back to Unspecified.
    Row(
        modifier = modifier
            .alpha(if (enabled) 1.0f else 0.5f)
            .shadow(
                elevation = type.elevation,
                shape = type.shape ?: RectangleShape,
                clip = true
            )
            .height(style.size)
            .clip(type.shape ?: RectangleShape)
            .background(type.backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = type.rippleColor ?: Color.Unspecified),
                onClick = {
                    onClick?.invoke()
                },
                enabled = enabled,
            )
            .padding(horizontal = style.horizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        if (leadingIcon != null) {
            Image(
                painter = painterResource(id = leadingIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(type.textColor),
                modifier = Modifier.size(iconSize)
            )
            // The gap is added only when the label has text, so an icon-only button stays centred
            // with no stray space. With a label, the row reads: 20dp icon, then spacing, then the
            // text.
            if (label.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(start = spacing))
            }
        }
        // The label is always placed, even when it is empty, and it is cut off with an ellipsis if
        // it needs more than one line.
        Text(
            text = label,
            style = SolberaTheme.typography.body2.extraBold,
            color = type.textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (trailingIcon != null) {
            // This mirrors the leading case: the gap goes before the trailing icon, and again only
            // when the label has text.
            if (label.isNotEmpty()) {
                Spacer(modifier = Modifier.padding(start = spacing))
            }
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(type.textColor),
                modifier = Modifier.size(iconSize)
            )
        }
    }
}


@Preview
@Composable
fun SolberaButtonMaquettePreview() {
    // The preview renders a grey scaffold with a back-type top bar and a title read from string
    // resources, and its back callback does nothing.
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.Grey,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_title),
        onBackClicked = {},
    ) {
    }
}
