/*
 * Builds one row of a list as a set of Compose functions. SolberaListItem draws an optional
 * notification badge above a horizontal row. The row holds, in order, an optional leading marker
 * (a check mark or a sub-arrow), then an icon or a checkbox chosen by SolberaListItemType, then a
 * weighted left column and an end-aligned right column. ListItemStatus and ListItemSubtitle are
 * shared by both columns and shorten their text the same way. The selected, disabled and badge
 * states come from the caller's parameters, so nothing is remembered between recompositions. The
 * @Preview functions at the end render the main combinations of type, line count, selection and
 * sub-arrow.
 */
package fr.solbera.designsystem.theme.molecules.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.checkbox.SolberaCheckBox
import fr.solbera.designsystem.theme.organism.topbar.clickableWithoutRipple

/**
 * The main icon is 20dp with 8dp of padding on every side, so it fills 8 + 20 + 8 = 36dp in both
 * directions. The background therefore forms a 36dp rounded square, although only the height is
 * fixed.
 */
@Composable
fun ListItemIcon(
    iconRes: Int,
    iconTint: Color? = null,
    backgroundColor: Color? = null,
    badgeRes: Int? = null,
    badgeTint: Color? = null
) {
    // The fixed 36dp height matches the checkbox size used in SolberaListItem. A null
    // backgroundColor means transparent, and null tints fall back to LocalContentColor.
    Box(
        modifier = Modifier
            .padding(end = SolberaTheme.dimens.spacing12)
            .height(36.dp)
            .background(backgroundColor ?: Color.Transparent, SolberaTheme.radius.rounded8),
        contentAlignment = Alignment.Center
    ) {
        // The icon is drawn first so that the badge, drawn after it in the same Box, paints on top
        // of it.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing8)
                .size(20.dp),
            tint = iconTint ?: LocalContentColor.current
        )
        // The badge is aligned BottomEnd and keeps its own 8dp padding. In the 36dp box it spans
        // 18 to 28dp on each axis, which covers the lower-right quarter of the 8 to 28dp main
        // icon. The badge is shown only when badgeRes is set; badgeTint alone does nothing.
        if (badgeRes != null) {
            Icon(
                painter = painterResource(badgeRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(SolberaTheme.dimens.spacing8)
                    .size(10.dp)
                    .align(Alignment.BottomEnd),
                tint = badgeTint ?: LocalContentColor.current
            )
        }
    }
}

/**
 * The modifier is supplied by the caller so SolberaListItem can give this column its weight.
 */
@Composable
fun ListItemLeftContent(
    modifier: Modifier,
    title: String,
    status: String? = null,
    statusColor: Color? = null,
    subtitle: String? = null,
    subtitleColor: Color? = null
) {
    // The column sets no width of its own. Its size comes entirely from the modifier passed in,
    // which SolberaListItem weights so that this column absorbs the leftover space.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is limited to one line with an ellipsis. A long title is cut inside the
        // weighted width instead of pushing the right column off screen.
        Text(
            text = title,
            color = SolberaTheme.colors.grey.greyN1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SolberaTheme.typography.body2.semiBold
        )
        // The second line is composed only when status or subtitle is non-null. With both null,
        // the item stays a single-line title.
        if (status != null || subtitle != null) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (status != null) {
                    ListItemStatus(status, statusColor)
                }
                // The 4dp gap is added only between a status and a subtitle, so a lone status or a
                // lone subtitle has no stray leading or trailing space.
                if (status != null && subtitle != null) {
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
                }
                if (subtitle != null) {
                    ListItemSubtitle(subtitle, subtitleColor)
                }
            }
        }
    }
}

/**
 * Stacks the amount, an optional status, and an optional line of subtitle plus avatars, all
 * aligned to the end. The amount has no maxLines or overflow setting, so it is never truncated
 * here.
 */
@Composable
fun ListItemRightContent(
    amount: String,
    amountColor: Color? = null,
    isStrikethrough: Boolean,
    status: String? = null,
    statusColor: Color? = null,
    subtitle: String? = null,
    subtitleColor: Color? = null,
    avatars: List<Int>? = null
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The strike-through is made by copying the extraBold style with LineThrough added, so
        // size and weight match the normal amount exactly.
        val amountTextStyle = if (isStrikethrough)
            SolberaTheme.typography.body2.extraBold.copy(textDecoration = TextDecoration.LineThrough)
        else
            SolberaTheme.typography.body2.extraBold
        Text(
            text = amount,
            color = amountColor ?: SolberaTheme.colors.grey.greyN1,
            style = amountTextStyle
        )
        // Unlike the left column, the status here takes its own line above the subtitle row, not a
        // place beside the subtitle.
        if (status != null) {
            ListItemStatus(status, statusColor)
        }
        // isNullOrEmpty treats an empty avatar list like null. With no subtitle and an empty list,
        // the row is skipped and leaves no empty space.
        if (subtitle != null || avatars.isNullOrEmpty().not()) {
            // The negative spacedBy value overlaps neighbouring children by spacing6. It also
            // applies on both sides of the spacer, so the visible gap between subtitle and first
            // avatar is spacing16 minus twice spacing6.
            Row(
                horizontalArrangement = Arrangement.spacedBy(-SolberaTheme.dimens.spacing6),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (subtitle != null) {
                    ListItemSubtitle(subtitle, subtitleColor)
                }
                // The spacer is added only when a subtitle and at least one avatar are both
                // present.
                if (subtitle != null && avatars.isNullOrEmpty().not()) {
                    Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing16))
                }
                // zIndex is count minus index, so with four avatars the z values are 4, 3, 2 and
                // 1. Each avatar is therefore drawn over the one that follows and overlaps it, and
                // the first avatar stays fully visible.
                if (avatars != null) {
                    avatars.forEachIndexed { index, icon ->
                        Image(
                            painter = painterResource(icon),
                            contentDescription = null,
                            modifier = Modifier
                                .size(SolberaTheme.dimens.spacing20)
                                .zIndex((avatars.count() - index).toFloat())
                        )
                    }
                }
            }
        }
    }
}

/**
 * A status longer than 18 characters is cut to its first 17 followed by a single ellipsis
 * character, giving 18 in total. For example, a 25-character status shows 17 characters plus the
 * ellipsis, while an 18-character status is shown unchanged.
 */
@Composable
fun ListItemStatus(status: String, color: Color? = null) {
    val statusReducedString =
        if (status.length > 18) status.substring(0, 17) + "\u2026" else status
    // The border and the white fill use the same rounded4 shape, so the fill's corners stay inside
    // the outline.
    Box(
        modifier = Modifier
            .border(1.dp, SolberaTheme.colors.grey.greyN5, SolberaTheme.radius.rounded4)
            .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded4),
        contentAlignment = Alignment.TopStart
    ) {
        // Horizontal padding of spacing4 and vertical padding of spacing2 set the chip's size
        // around the label. A null color falls back to greyN1.
        Text(
            text = statusReducedString,
            modifier = Modifier.padding(
                start = SolberaTheme.dimens.spacing4,
                top = SolberaTheme.dimens.spacing2,
                end = SolberaTheme.dimens.spacing4,
                bottom = SolberaTheme.dimens.spacing2
            ),
            color = color ?: SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.label2.regular
        )
    }
}

/**
 * Uses the same 18-character rule as ListItemStatus. Because the text is shortened by hand,
 * overflow is Visible rather than Ellipsis. A null color falls back to greyN2, which is lighter
 * than the title's greyN1.
 */
@Composable
fun ListItemSubtitle(subtitle: String, color: Color? = null) {
    val subtitleReducedString =
        if (subtitle.length > 18) subtitle.substring(0, 17) + "\u2026" else subtitle
    Text(
        text = subtitleReducedString,
        color = color ?: SolberaTheme.colors.grey.greyN2,
        overflow = TextOverflow.Visible,
        maxLines = 1,
        style = SolberaTheme.typography.label1.italic
    )
}

/**
 * SolberaListItem allows multi type on list Example:
 * Enabled/Disabled with checkbox, selected, enabled/disabled without checkbox
 *
 * Sample usage: See SolberaListItemDefaultSingleLinePreview() or other preview
 */
@Composable
fun SolberaListItem(
    type: SolberaListItemType = SolberaListItemType.Default(),
    hasBadge: Boolean = false,
    @DrawableRes iconRes: Int,
    iconTint: Color? = null,
    backgroundColor: Color? = null,
    badgeRes: Int? = null,
    badgeTint: Color? = null,
    title: String,
    status: String? = null,
    statusColor: Color? = null,
    subtitle: String? = null,
    subtitleColor: Color? = null,
    amount: String,
    amountColor: Color? = null,
    isStrikethrough: Boolean = false,
    amountStatus: String? = null,
    amountStatusColor: Color? = null,
    amountSubtitle: String? = null,
    amountSubtitleColor: Color? = null,
    avatars: List<Int>? = null,
    isEnabled: Boolean = true,
    isSelected: Boolean = false,
    hasSubArrow: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Disabled items are drawn at half opacity.
    val alphaDisabled = if (isEnabled) 1f else 0.5f
    // The grey selected background needs both conditions, so isSelected on a type whose
    // isSelectable is false leaves the row white.
    val backgroundColorRow =
        if (type.isSelectable && isSelected) SolberaTheme.colors.grey.greyN5 else SolberaTheme.colors.white.white
    // Modifier order matters here. The background sits outside alpha and stays fully opaque when
    // disabled, while everything inside alpha is dimmed. Clicks are passed on only while
    // isEnabled. With a badge, the top padding drops from spacing16 to spacing8 to make room for
    // the badge icon.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColorRow)
            .clickableWithoutRipple(enabled = isEnabled, onClick = onClick)
            .alpha(alphaDisabled)
            .padding(
                start = SolberaTheme.dimens.spacing20,
                top = if (hasBadge) SolberaTheme.dimens.spacing8 else SolberaTheme.dimens.spacing16,
                end = SolberaTheme.dimens.spacing12,
                bottom = SolberaTheme.dimens.spacing16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The red badge sits in the column above the row, aligned to the end. That is why it adds
        // height instead of overlapping the title.
        if (hasBadge) {
            Icon(
                painter = painterResource(R.drawable.ic_badge_notification),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End),
                tint = SolberaTheme.colors.red.redN1
            )
        }
        // The leading marker is chosen first. Selected-and-selectable wins over hasSubArrow, so a
        // selected child row shows the check mark and not the arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = SolberaTheme.dimens.spacing8),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The check mark reuses ListItemIcon so that it keeps the same 36dp footprint as the
            // icon it replaces.
            if (type.isSelectable && isSelected) {
                ListItemIcon(
                    iconRes = R.drawable.ic_check_line,
                    iconTint = SolberaTheme.colors.green.kiwiN1,
                    backgroundColor = SolberaTheme.colors.white.white
                )
            } else if (hasSubArrow) {
                ListItemIcon(
                    iconRes = R.drawable.ic_sub_arrow_right_line,
                    iconTint = SolberaTheme.colors.grey.greyN3
                )
            }
            // For Default, the icon is hidden only when the row is selected and has no sub-arrow.
            // Three cases follow. If isSelected is false, the icon shows on backgroundColor. If
            // isSelected and hasSubArrow are both true, the icon shows on
            // type.selectedBackgroundColor. If isSelected is true and hasSubArrow is false, the
            // icon is dropped and the check mark, if any, stands in its place.
            if (type is SolberaListItemType.Default && !(isSelected && !hasSubArrow)) {
                ListItemIcon(
                    iconRes = iconRes,
                    iconTint = iconTint,
                    backgroundColor = if (isSelected) type.selectedBackgroundColor else backgroundColor,
                    badgeRes = badgeRes,
                    badgeTint = badgeTint
                )
            } else if (type is SolberaListItemType.Checkbox) {
                // The checkbox is sized to 36dp with the same end padding as ListItemIcon, so the
                // text columns line up across both types. Its checked state and callback come from
                // the type, separately from the row's onClick. Both tints are greyN1.
                SolberaCheckBox(
                    modifier = Modifier
                        .padding(end = SolberaTheme.dimens.spacing12)
                        .size(36.dp),
                    checked = type.isChecked,
                    tintChecked = SolberaTheme.colors.grey.greyN1,
                    tintUnChecked = SolberaTheme.colors.grey.greyN1,
                    onCheckedChange = type.onCheckedChange
                )
            }
            // Weight 1 lets the right column be measured at its natural width first. The left
            // column then takes whatever width remains.
            ListItemLeftContent(
                modifier = Modifier.weight(1F),
                title = title,
                status = status,
                statusColor = statusColor,
                subtitle = subtitle,
                subtitleColor = subtitleColor
            )
            // The spacer keeps at least spacing4 between the title column and the amount, even
            // when the title is ellipsized.
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
            // The amount* parameters are renamed here into the right column's status, subtitle and
            // color arguments.
            ListItemRightContent(
                amount = amount,
                amountColor = amountColor,
                isStrikethrough = isStrikethrough,
                status = amountStatus,
                statusColor = amountStatusColor,
                subtitle = amountSubtitle,
                subtitleColor = amountSubtitleColor,
                avatars = avatars
            )
        }
    }
}

/**
 * Uses the default type with a badge and a long title. This shows the reduced top padding and the
 * single-line title ellipsis against a long amount.
 */
@Preview
@Composable
fun SolberaListItemDefaultSingleLinePreview() {
    SolberaListItem(
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        badgeRes = R.drawable.ic_card_right_filled,
        badgeTint = SolberaTheme.colors.grey.greyN3,
        title = "Titre avec un nom très long pour tester le design",
        amount = "-99 999,99 €",
        onClick = {}
    )
}

/**
 * Adds a status and subtitle on the left and four avatars on the right. The avatars show the
 * negative spacing and the descending zIndex overlap.
 */
@Preview
@Composable
fun SolberaListItemDefaultTwoLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        badgeRes = R.drawable.ic_card_right_filled,
        badgeTint = SolberaTheme.colors.grey.greyN3,
        title = "Titre avec un nom très long pour tester le design",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-99 999,99 €",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        onClick = {}
    )
}

/**
 * Adds amountStatus and amountSubtitle, so the right column stacks the amount, the status chip,
 * and the subtitle with avatars, for three lines.
 */
@Preview
@Composable
fun SolberaListItemDefaultThreeLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        badgeRes = R.drawable.ic_card_right_filled,
        badgeTint = SolberaTheme.colors.grey.greyN3,
        title = "Titre avec un nom très long pour tester le design",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-99 999,99 €",
        amountStatus = "Statut",
        amountSubtitle = "Sous-titre",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        onClick = {}
    )
}

/**
 * The iconRes, iconTint and backgroundColor given here are not drawn, because the Checkbox branch
 * replaces ListItemIcon with SolberaCheckBox.
 */
@Preview
@Composable
fun SolberaListItemCheckboxSingleLinePreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre avec un nom très long pour tester le design",
        amount = "-99 999,99 €",
        onClick = {}
    )
}

/**
 * This is the checkbox version of the two-line layout. The left and right columns are the same as
 * with the default type.
 */
@Preview
@Composable
fun SolberaListItemCheckboxTwoLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre avec un nom très long pour tester le design",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-99 999,99 €",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        onClick = {}
    )
}

/**
 * This is the checkbox version of the three-line layout, with the amount status and subtitle
 * stacked on the right.
 */
@Preview
@Composable
fun SolberaListItemCheckboxThreeLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        hasBadge = true,
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre avec un nom très long pour tester le design",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-99 999,99 €",
        amountStatus = "Statut",
        amountSubtitle = "Sous-titre",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        onClick = {}
    )
}

/**
 * isEnabled false dims the content to 0.5 alpha over an opaque white background and stops the
 * click from being handled.
 */
@Preview
@Composable
fun SolberaListItemDefaultDisabledSingleLinePreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        amount = "-9,99 €",
        isEnabled = false,
        onClick = {}
    )
}

/**
 * The row is selected with no sub-arrow, so the Default icon is hidden. The check mark and grey
 * background appear only if this Default type reports isSelectable.
 */
@Preview
@Composable
fun SolberaListItemDefaultSelectedSingleLinePreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        amount = "-9,99 €",
        isSelected = true,
        onClick = {}
    )

}

/**
 * Not selected, so the sub-arrow is drawn first and the Default icon follows on backgroundColor.
 */
@Preview
@Composable
fun SolberaListItemDefaultChildSingleLinePreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        amount = "-9,99 €",
        hasSubArrow = true,
        onClick = {}
    )
}

/**
 * This combines the sub-arrow with the two-line left column and the avatar row.
 */
@Preview
@Composable
fun SolberaListItemDefaultChildTwoLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-9,99 €",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        hasSubArrow = true,
        onClick = {}
    )
}

/**
 * This combines the sub-arrow with the full three-line right column.
 */
@Preview
@Composable
fun SolberaListItemDefaultChildThreeLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Default(SolberaTheme.colors.green.kiwiN5),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-9,99 €",
        amountStatus = "Statut",
        amountSubtitle = "Sous-titre",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        hasSubArrow = true,
        onClick = {}
    )
}

/**
 * With the Checkbox type, the sub-arrow is followed by the checkbox instead of the icon.
 */
@Preview
@Composable
fun SolberaListItemCheckboxChildSingleLinePreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        amount = "-9,99 €",
        hasSubArrow = true,
        onClick = {}
    )
}

/**
 * This is the checkbox child row with status, subtitle and avatars.
 */
@Preview
@Composable
fun SolberaListItemCheckboxChildTwoLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-9,99 €",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        hasSubArrow = true,
        onClick = {}
    )
}

/**
 * This is the checkbox child row with every optional text field filled on both sides.
 */
@Preview
@Composable
fun SolberaListItemCheckboxChildThreeLinesPreview() {
    SolberaListItem(
        type = SolberaListItemType.Checkbox(isChecked = false, onCheckedChange = { }),
        iconRes = R.drawable.ic_card_right_filled,
        iconTint = SolberaTheme.colors.grey.greyN1,
        backgroundColor = SolberaTheme.colors.blue.azurN5,
        title = "Titre",
        status = "Statut",
        subtitle = "Sous-titre",
        amount = "-9,99 €",
        amountStatus = "Statut",
        amountSubtitle = "Sous-titre",
        avatars = listOf(
            R.drawable.ic_link_circle_two_tone,
            R.drawable.ic_message_circle_two_tone,
            R.drawable.ic_comment_circle_two_tone,
            R.drawable.ic_tag_circle_two_tone
        ),
        hasSubArrow = true,
        onClick = {}
    )
}
