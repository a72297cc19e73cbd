/*
 * Renders a list of menu items as a vertical stack inside an elevated card with rounded corners.
 * SolberaMenu walks the items in order and hands each one to SolberaMenuItemRow. It places a
 * spacer, divider and spacer group only between neighbouring rows. Each row shows a leading icon,
 * a title and a trailing arrow, and runs the item's onClick when tapped. The previews build their
 * items with SolberaMenuItemFactory.
 */
package fr.solbera.designsystem.theme.organism.menu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider

/**
 * A vertical menu.
 */
@Composable
fun SolberaMenu(
    modifier: Modifier = Modifier,
    items: List<SolberaMenuItem>,
) {
    Card(
        modifier = modifier,
        shape = SolberaTheme.radius.rounded8,
        elevation = SolberaTheme.dimens.spacing4,
    ) {
        Column(
            modifier = Modifier.padding(all = SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            items.forEachIndexed { index, item ->
                SolberaMenuItemRow(item)

                // This is skipped for the last index, so three items get two dividers and one item
                // gets none. An empty list draws only the padded card.
                if (index != items.lastIndex) {
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                    SolberaDivider(Modifier.fillMaxWidth())
                    Spacer(Modifier.height(SolberaTheme.dimens.spacing8))
                }
            }
        }
    }
}

@Composable
fun SolberaMenuItemRow(
    item: SolberaMenuItem,
) {
    // The interaction source is remembered so one instance lasts across recompositions. With
    // indication set to null, a tap shows no ripple or other visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = SolberaTheme.dimens.spacing2)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = item.onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks this icon as decorative for accessibility services.
        Icon(
            painter = painterResource(item.icon),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN2,
        )

        Spacer(Modifier.width(SolberaTheme.dimens.spacing8))

        // The weight makes the title fill the space between the two icons. A long title then wraps
        // inside that space instead of pushing the arrow out of the row.
        Text(
            text = item.title,
            modifier = Modifier.weight(1f),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.regular,
        )

        Icon(
            painter = painterResource(R.drawable.ic_arrow_forward_filled),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = SolberaTheme.colors.grey.greyN2,
        )

        // This keeps the arrow inset from the row's end edge by spacing4.
        Spacer(Modifier.width(SolberaTheme.dimens.spacing4))
    }
}

@Preview
@Composable
private fun SolberaMenuTwoItemsPreview() {
    // In the two-item preview, the first item's long title shows how wrapping looks next to a
    // short title.
    SolberaMenu(items = (0..1).map { SolberaMenuItemFactory.getSolberaMenuItem(it.toLong()) })
}

@Preview
@Composable
private fun SolberaMenuThreeItemsPreview() {
    SolberaMenu(items = (0..2).map { SolberaMenuItemFactory.getSolberaMenuItem(it.toLong()) })
}

@Preview
@Composable
private fun SolberaMenuOneItemPreview() {
    // The single-item preview shows the case where no divider is drawn.
    SolberaMenu(items = (0..0).map { SolberaMenuItemFactory.getSolberaMenuItem(it.toLong()) })
}
