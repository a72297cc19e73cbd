/*
 * Renders a rounded chip as one row: an optional tinted icon, a single-line label cut to a
 * character limit, and an optional close button that passes the label back to the caller. Colors
 * and elevation come from the given SolberaChipType. When choosing background, border and text
 * colors, error is checked before enabled. The small flag shrinks padding, typography and icon
 * sizes. Three previews show dark, disabled error tag and small disabled light variants.
 */
package fr.solbera.designsystem.theme.molecules.chip

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Disabled state does not change text color; it is shown by dimming the icon, label and close
 * button to half alpha, except that the Dark type keeps icon and label fully opaque.
 */
@Composable
fun SolberaChip(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    error: Boolean = false,
    small: Boolean = false,
    type: SolberaChipType = SolberaChipType.Dark,
    label: String = "",
    maxLength: Int = 15,
    @DrawableRes icon: Int? = null,
    iconColor: Color? = null,
    onClick: ((String) -> Unit)? = null,
) {
    val margin = if (small) SolberaTheme.dimens.spacing4 else SolberaTheme.dimens.spacing8
    val height = if (small) SolberaTheme.dimens.spacing2 else SolberaTheme.dimens.spacing6
    val chipShape = RoundedCornerShape(SolberaTheme.dimens.spacing4)

    val elevation = type.elevation
    // Error wins over enabled here, so an error chip keeps its error background whether or not it
    // is enabled.
    val backgroundColor = if (error) type.errorBackgroundColor else if (enabled) type.backgroundColor else type.disabledBackgroundColor
    // Unlike the background, the border has a separate color for a chip that is both in error and
    // disabled.
    val borderColor = if (error && !enabled) type.disabledErrorBorderColor else if (error) type.errorBorderColor else if (enabled) type.borderColor else type.disabledBorderColor
    val borderWidth = SolberaTheme.dimens.spacing1
    val textColor = if (error) type.errorTextColor else type.textColor

    // Padding comes last in the chain, so the spacing sits inside the border and the background
    // fills behind it.
    val mod = modifier
        .shadow(
            elevation = elevation,
            shape = chipShape,
            clip = true,
        )
        .clip(shape = RoundedCornerShape(SolberaTheme.dimens.spacing4))
        .background(color = backgroundColor)
        .border(
            width = borderWidth,
            color = borderColor,
            shape = SolberaTheme.radius.rounded4,
        )
        .padding(horizontal = margin, vertical = height)

    val typo = if (small) SolberaTheme.typography.body2.semiBold else SolberaTheme.typography.body1.semiBold
    // A label longer than maxLength keeps maxLength - 1 characters plus an ellipsis, so the result
    // is exactly maxLength characters long; for example, the 26-character preview label with the
    // default 15 becomes "Coucou ceci es…".
    val labelText = when {
        label.length <= maxLength -> label
        else -> "${label.substring(0, maxLength - 1)}\u2026"
    }

    Row(mod, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            val iconSize = if (small) SolberaTheme.dimens.spacing20 else SolberaTheme.dimens.spacing24
            val colorFilter = when {
                // The order of cases matters. A Tag with iconColor uses that color even in error,
                // as in the error preview. Error otherwise tints with the error text color. With
                // no iconColor, the icon takes the text color. A non-Tag chip given an iconColor
                // and no error falls to null, so its drawable is drawn untinted and iconColor is
                // ignored.
                type == SolberaChipType.Tag && iconColor != null -> ColorFilter.tint(iconColor)
                error -> ColorFilter.tint(type.errorTextColor)
                iconColor == null -> ColorFilter.tint(type.textColor)
                else -> null
            }
            val alpha = if (enabled || type == SolberaChipType.Dark) 1f else 0.5f
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(iconSize).alpha(alpha),
                colorFilter = colorFilter,
            )
        }

        // The padding on an empty Spacer only adds a horizontal gap of margin. This gap appears
        // even when there is no icon, so the label is always inset on both sides.
        Spacer(Modifier.padding(start = margin))

        Text(
            text = labelText,
            modifier = Modifier.alpha(if (enabled || type == SolberaChipType.Dark) 1f else 0.5f),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = typo,
        )

        Spacer(Modifier.padding(start = margin))

        if (onClick != null) {
            // Stacks a white circle under the close image when not in error. The circle is 8 or 12
            // dp, smaller than the 12 or 16 dp image.
            Box(contentAlignment = Alignment.Center) {
                if (!error) {
                    val size = if (small) SolberaTheme.dimens.spacing8 else SolberaTheme.dimens.spacing12
                    Box(
                        Modifier.size(size)
                            .background(color = SolberaTheme.colors.white.white, shape = CircleShape),
                    )
                }

                val closeButtonSize = if (small) SolberaTheme.dimens.spacing12 else SolberaTheme.dimens.spacing16
                val colorFilter = if (error) ColorFilter.tint(type.errorTextColor) else ColorFilter.tint(SolberaTheme.colors.grey.greyN3)
                Image(
                    painter = painterResource(id = R.drawable.ic_close_circle_filled),
                    contentDescription = null,
                    modifier = Modifier
                        .size(closeButtonSize)
                        .clickable {
                            // The click is still received while disabled but ignored. The callback
                            // gets the full label, not the truncated text.
                            if (enabled) onClick.invoke(label)
                        }
                        .alpha(if (enabled) 1f else 0.5f),
                    colorFilter = colorFilter,
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun SolberaChipDarkBigPreview() {
    // The long label here exercises truncation with the default maxLength.
    SolberaChip(
        modifier = Modifier.padding(16.dp),
        enabled = true,
        error = false,
        small = false,
        type = SolberaChipType.Dark,
        label = "Coucou ceci est un message",
        icon = R.drawable.ic_restore_filled,
        onClick = {},
    )
}

@Composable
@Preview(showBackground = true)
fun SolberaChipErrorPreview() {
    // Combines disabled and error on a Tag, which picks the disabled error border and tints the
    // icon with iconColor.
    SolberaChip(
        modifier = Modifier.padding(16.dp),
        enabled = false,
        error = true,
        small = false,
        type = SolberaChipType.Tag,
        label = "Label",
        icon = R.drawable.ic_accountant_circle_filled,
        iconColor = SolberaTheme.colors.invoice.invoiceN1,
        onClick = {},
    )
}

@Composable
@Preview(showBackground = true)
fun SolberaChipLightSmallPreview() {
    // Shows the small sizes with a disabled Light chip, whose icon and label drop to half alpha.
    SolberaChip(
        modifier = Modifier.padding(16.dp),
        enabled = false,
        error = false,
        small = true,
        type = SolberaChipType.Light,
        label = "Label",
        icon = R.drawable.ic_restore_filled,
        onClick = {},
    )
}
