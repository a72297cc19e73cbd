/*
 * Draws a navigation card whose optional parts appear only when their data or skeleton flag is
 * set: a notification dot, a leading icon or illustration, a title, content text, a list of items,
 * an action button, a success or error status icon and a forward arrow. SolberaCardNavigation
 * builds the outer card and a single row. It hands the title to SolberaCardNavigationTitle and the
 * list to SolberaCardNavigationList, which draws each entry with SolberaCardNavigationListItem or,
 * while loading, with SolberaCardNavigationListItemSkeleton. Each skeleton flag replaces real
 * content with grey rounded placeholder bars of fixed size. No state is held; all behaviour comes
 * from parameters and callbacks, and the preview functions exercise the main combinations.
 */
package fr.solbera.designsystem.theme.organism.card.navigation

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType

/**
 * Each section is gated on its own inputs: a null or blank string, or a null or empty list, hides
 * the section unless the matching skeleton flag is set, in which case a placeholder is drawn
 * instead. leftIcon wins over illustration when both are given. skeletonItemCount has two roles:
 * it is the number of placeholder rows while loading, and the cap on visible items once loaded.
 * The card itself reacts to taps only when onCardClick is non-null, isEnabled is true and isLocked
 * is false.
 */
@Composable
fun SolberaCardNavigation(
    modifier: Modifier = Modifier,

    // Card properties
    isEnabled: Boolean = true,
    isLocked: Boolean = false,

    // Default parameters
    @DrawableRes leftIcon: Int? = null,
    @DrawableRes illustration: Int? = null,
    iconTint: Color = SolberaTheme.colors.grey.greyN1,
    showDot: Boolean = false,

    // Simple parameters
    title: String? = null,
    isTitleSkeleton: Boolean = false,
    showArrow: Boolean = true,

    // Simple + Notification
    content: String? = null,
    isSuccess: Boolean? = null,

    // Simple + Skeleton
    isContentSkeleton: Boolean = false,

    // SimpleContentSingleLine/MultiLine Tronqué
    singleLine: Boolean = false,

    // List properties
    items: List<SolberaCardNavigationListItem>? = null,
    skeletonItemCount: Int = 3,
    itemLabel: String? = null,
    itemsLabel: String? = null,
    subtitle: String? = null,
    onItemsClick: (() -> Unit)? = null,
    isListSkeleton: Boolean = false,

    // Button properties
    isButtonEnabled: Boolean = true,
    buttonType: SolberaButtonType = SolberaButtonType.Primary.Accent,
    buttonText: String? = null,
    buttonLeftIcon: Int? = null,
    buttonRightIcon: Int? = null,
    onButtonClick: (() -> Unit)? = null,
    isButtonSkeleton: Boolean = false,

    // Click listener
    onCardClick: (() -> Unit)? = null
) {
    // Modifier order matters. The first padding is an outer margin that leaves room for the
    // shadow, and the shadow and background share the rounded8 shape. alpha comes after
    // background, so the 50% disabled fade applies to what is drawn inside the surface. clickable
    // sits before the inner padding, so taps on the padding also count. With the dot shown, top
    // padding drops to spacing8 because the dot and its spacer fill the top of the card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(SolberaTheme.dimens.spacing12)
            .shadow(
                elevation = SolberaTheme.dimens.spacing2,
                shape = SolberaTheme.radius.rounded8
            )
            .background(
                color = if (isLocked) SolberaTheme.colorsV2.background.lock else SolberaTheme.colors.white.white,
                shape = SolberaTheme.radius.rounded8
            )
            .alpha(if (isEnabled) 1f else 0.5f)
            .clickable(
                enabled = isEnabled && onCardClick != null && !isLocked,
                onClick = onCardClick ?: {}
            )
            .padding(
                start = SolberaTheme.dimens.spacing16,
                end = SolberaTheme.dimens.spacing8,
                top = if (showDot) SolberaTheme.dimens.spacing8 else SolberaTheme.dimens.spacing16,
                bottom = SolberaTheme.dimens.spacing16
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // takeIf turns the flag into a nullable value, so this block runs only when showDot is
        // true; the dot is aligned to the right edge, above the row.
        showDot.takeIf { it }?.let {
            // The colour is read during composition and captured here, because the onDraw lambda
            // runs later, in the draw phase.
            val redN1 = SolberaTheme.colors.red.redN1

            Canvas(
                modifier = Modifier
                    .size(8.dp)
                    .align(Alignment.End),
                onDraw = {
                    drawCircle(color = redN1)
                }
            )

            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing2))
        }

        // Children align to the top by default. The illustration, text column, status icon and
        // arrow each override this with CenterVertically, so only the 24dp left icon stays pinned
        // to the top edge.
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // Default
            if (leftIcon != null) {
                // Decorative only: contentDescription is null, and the tint comes from iconTint,
                // which defaults to greyN1.
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(leftIcon),
                    contentDescription = null,
                    tint = iconTint
                )

                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            } else if (illustration != null) {
                // Reached only when leftIcon is null; the 48dp illustration is drawn without a
                // tint.
                Image(
                    modifier = Modifier
                        .size(48.dp)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(illustration),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            }



            // weight(1f) gives this column all the width left over by the leading and trailing
            // elements, so long text wraps instead of pushing the status icon and the arrow off
            // the card.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = SolberaTheme.dimens.spacing8)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Common
                if (!title.isNullOrBlank() || isTitleSkeleton) {
                    // This is called with a blank title only when isTitleSkeleton is true; the
                    // title composable draws its placeholder in that case.
                    SolberaCardNavigationTitle(title, isTitleSkeleton)
                }

                // The spacer sits inside the condition, so an absent content line adds no gap
                // under the title.
                if (!content.isNullOrBlank() || isContentSkeleton) {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing4))

                    if (isContentSkeleton.not()) {
                        // content!! cannot throw here, because outside skeleton mode the enclosing
                        // condition already requires non-blank content. singleLine = false gives
                        // Int.MAX_VALUE lines with Clip, so the text is not truncated in practice;
                        // true gives one line ending in an ellipsis.
                        Text(
                            text = content!!,
                            color = SolberaTheme.colors.grey.greyN2,
                            overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                            style = SolberaTheme.typography.body2.regular

                        )
                    } else {
                        // Placeholder for one line of content, at a fixed 272dp width whatever the
                        // card's width.
                        Box(
                            modifier = Modifier
                                .width(272.dp)
                                .height(16.dp)
                                .background(SolberaTheme.colors.grey.greyN5, SolberaTheme.radius.rounded48)
                        )
                    }
                }

                // With isListSkeleton true, items may be null, because the list composable does
                // not read items in skeleton mode.
                if (!items.isNullOrEmpty() || isListSkeleton) {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

                    // isEnabled is forwarded so that the subtitle link follows the card's disabled
                    // state.
                    SolberaCardNavigationList(
                        isEnabled,
                        items,
                        skeletonItemCount,
                        itemLabel,
                        itemsLabel,
                        subtitle,
                        onItemsClick,
                        isListSkeleton
                    )
                }

                if (!buttonText.isNullOrBlank() || isButtonSkeleton) {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

                    if (isButtonSkeleton.not()) {
                        // buttonText!! is guarded the same way as content: the non-skeleton branch
                        // is reached only with non-blank text. The button is centred in the text
                        // column, not in the whole card.
                        SolberaButton(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            label = buttonText!!,
                            leadingIcon = buttonLeftIcon,
                            trailingIcon = buttonRightIcon,
                            type = buttonType,
                            enabled = isButtonEnabled,
                            onClick = onButtonClick
                        )
                    } else {
                        // Button placeholder: a 220dp by 36dp centred bar, using the darker greyN4
                        // rather than the content bar's greyN5.
                        Box(
                            modifier = Modifier
                                .width(220.dp)
                                .height(36.dp)
                                .background(SolberaTheme.colors.grey.greyN4, SolberaTheme.radius.rounded48)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                }
            }

            // The weighted text column pushes the status icon and the arrow to the far end of the
            // row, whatever the width of the text.
            Spacer(modifier = Modifier.width(0.dp))

            // Simple + Notification
            isSuccess?.let { success ->
                val painter = if (success) {
                    // A null isSuccess draws nothing. true shows the filled check circle in the
                    // success icon colour; false shows the filled error circle in the error icon
                    // colour.
                    painterResource(R.drawable.ic_check_circle_filled)
                } else {
                    painterResource(R.drawable.ic_error_circle_filled)
                }

                val tint = if (success) {
                    SolberaTheme.colorsV2.icons.success
                } else {
                    SolberaTheme.colorsV2.icons.error
                }

                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterVertically),
                    painter = painter,
                    contentDescription = null,
                    tint = tint
                )

                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            }

            // Common
            if (showArrow) {
                // Shown by default. It is followed by a spacer, which adds to the card's own
                // spacing8 end padding.
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    painter = painterResource(R.drawable.ic_arrow_forward_filled),
                    contentDescription = null,
                    tint = SolberaTheme.colors.grey.greyN3
                )

                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            }
        }
    }
}

/**
 * Each preview sets only the parameters of one variant and keeps the defaults for the rest. This
 * one shows a title and content with the default arrow and no leading icon.
 */
@Composable
@Preview
fun SolberaCardNavigationSimplePreview() {
    SolberaCardNavigation(
        title = "Titre",
        content = "Contenu",
    )
}

/**
 * The dot appears top-right, and the card's top padding shrinks to make room for it.
 */
@Composable
@Preview
fun SolberaCardNavigationSimpleNotificationPreview() {
    SolberaCardNavigation(
        showDot = true,
        title = "Titre",
        content = "Contenu",
    )
}

@Composable
@Preview
fun SolberaCardNavigationSimpleDisabledPreview() {
    // Disabled variant: the content is drawn at half alpha and the long strings wrap over several
    // lines.
    SolberaCardNavigation(
        isEnabled = false,
        title = "Titre très long pour tester que le texte s'affiche bien sur plusieurs lignes",
        content = "Contenu très long pour tester que le texte s'affiche bien sur plusieurs lignes",
    )
}

@Composable
@Preview
fun SolberaCardNavigationSimpleLongPreview() {
    SolberaCardNavigation(
        title = "Titre très long pour tester que le texte s'affiche bien sur plusieurs lignes",
        content = "Contenu très long pour tester que le texte s'affiche bien sur plusieurs lignes",
    )
}

@Composable
@Preview
fun SolberaCardNavigationSimpleContentSingleLinePreview() {
    // Long content cut to one line with an ellipsis, while the title stays unrestricted.
    SolberaCardNavigation(
        title = "Titre",
        content = "Contenu très long pour tester que le texte s'affiche bien sur plusieurs lignes",
        singleLine = true
    )
}

@Composable
@Preview
fun SolberaCardNavigationSimpleSkeletonPreview() {
    // Both skeleton flags with no strings: draws a title bar and a content bar, plus the default
    // arrow.
    SolberaCardNavigation(
        isTitleSkeleton = true,
        isContentSkeleton = true
    )
}

@Composable
@Preview
fun SolberaCardNavigationSimpleWithoutNavigationIconPreview() {
    SolberaCardNavigation(
        title = "Titre",
        showArrow = false,
        content = "Contenu"
    )
}

@Composable
@Preview
fun SolberaCardNavigationWithLeftIconPreview() {
    // The left icon keeps the default greyN1 tint and stays aligned to the top of the row.
    SolberaCardNavigation(
        leftIcon = R.drawable.ic_shield_check_filled,
        title = "Titre",
        content = "Contenu"
    )
}

@Composable
@Preview
fun SolberaCardNavigationWithLeftIlluPreview() {
    SolberaCardNavigation(
        illustration = R.drawable.illu_wallet_adviser_photo_placeholder,
        title = "Titre",
    )
}

@Composable
@Preview
fun SolberaCardNavigationIsSuccessPreview() {
    // Shows the green check before the arrow, next to the centred illustration.
    SolberaCardNavigation(
        illustration = R.drawable.illu_wallet_adviser_photo_placeholder,
        title = "Titre",
        isSuccess = true
    )
}

@Composable
@Preview
fun SolberaCardNavigationIsLockedPreview() {
    // Locked variant: lock background colour, the error icon, no arrow, and taps disabled even if
    // a callback is given.
    SolberaCardNavigation(
        isLocked = true,
        illustration = R.drawable.illu_wallet_adviser_photo_placeholder,
        title = "Titre",
        showArrow = false,
        isSuccess = false
    )
}

@Composable
@Preview
fun SolberaCardNavigationListPreview() {
    // Five items built from indices 0 to 4. With the default skeletonItemCount of 3, two are
    // hidden and the footer reads "+2 items sur cet élément".
    val items = mutableListOf<SolberaCardNavigationListItem>().apply {
        for (i in 0..4) {
            add(SolberaCardNavigationListItemFactory.getSolberaCardNavigationListItem(i.toLong()))
        }
    }

    SolberaCardNavigation(
        title = "Titre",
        items = items,
        itemLabel = "item sur cet élément",
        itemsLabel = "items sur cet élément",
    )
}

@Composable
@Preview
fun SolberaCardNavigationListLongPreview() {
    val items = mutableListOf<SolberaCardNavigationListItem>().apply {
        for (i in 0..4) {
            add(SolberaCardNavigationListItemFactory.getSolberaCardNavigationListItem(i.toLong()))
        }
    }

    // A cap of 5 shows all five items, hides none, and so draws no footer.
    SolberaCardNavigation(
        title = "Titre",
        items = items,
        itemLabel = "item sur cet élément",
        itemsLabel = "items sur cet élément",
        skeletonItemCount = 5
    )
}

@Composable
@Preview
fun SolberaCardNavigationListSubtitleClickablePreview() {
    val items = mutableListOf<SolberaCardNavigationListItem>().apply {
        for (i in 0..4) {
            add(SolberaCardNavigationListItemFactory.getSolberaCardNavigationListItem(i.toLong()))
        }
    }

    // The subtitle replaces the "+2 …" count label. With no onItemsClick it is drawn but does not
    // react to taps.
    SolberaCardNavigation(
        title = "Titre",
        items = items,
        itemLabel = "item sur cet élément",
        itemsLabel = "items sur cet élément",
        subtitle = "Sous-titre cliquable",
    )
}

@Composable
@Preview
fun SolberaCardNavigationListSkeletonPreview() {
    // Three placeholder rows (the default count) plus a footer bar, under a title bar.
    SolberaCardNavigation(
        isTitleSkeleton = true,
        isListSkeleton = true,
    )
}

@Composable
@Preview
fun SolberaCardNavigationButtonPreview() {
    // Only buttonText is required for the button to appear; the leading icon is optional.
    SolberaCardNavigation(
        title = "Titre",
        buttonText = "Action",
        buttonLeftIcon = R.drawable.ic_add_filled,
    )
}

@Composable
@Preview
fun SolberaCardNavigationButtonSkeletonPreview() {
    // The button placeholder is centred under the title bar.
    SolberaCardNavigation(
        isTitleSkeleton = true,
        isButtonSkeleton = true
    )
}

/**
 * Falls back to a 113dp placeholder bar both while loading and when the title is null or blank, so
 * an empty Text is never drawn.
 */
@Composable
fun SolberaCardNavigationTitle(title: String?, isSkeleton: Boolean) {
    if (isSkeleton || title.isNullOrBlank()) {
        Box(
            modifier = Modifier
                .width(113.dp)
                .height(16.dp)
                .background(SolberaTheme.colors.grey.greyN4, SolberaTheme.radius.rounded48)
        )
    } else {
        Text(
            text = title,
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body1.bold
        )
    }
}

/**
 * Precondition: when isSkeleton is false, items must be non-null. SolberaCardNavigation meets this
 * by calling it only for a non-empty list or in skeleton mode.
 */
@Composable
fun SolberaCardNavigationList(
    isEnabled: Boolean,
    items: List<SolberaCardNavigationListItem>?,
    skeletonItemCount: Int,
    itemLabel: String?,
    itemsLabel: String?,
    subtitle: String?,
    onItemsClick: (() -> Unit)?,
    isSkeleton: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isSkeleton.not()) {
            // items!! relies on that precondition. take and drop split at the same index, so
            // visible plus hidden always equals the whole list. For example, 5 items with a cap of
            // 3 gives 3 visible and 2 hidden, while a cap of 5 or more leaves nothing hidden.
            val visibleItems = items!!.take(skeletonItemCount)
            // Every item past the visible cap is hidden and counted in the "+N" label.
            val hiddenItems = items.drop(skeletonItemCount)

            // The label is chosen by the hidden count: more than one uses itemsLabel, exactly one
            // uses itemLabel, and zero gives null, so there is no count label. For example, 4
            // items with a cap of 3 leaves 1 hidden and picks itemLabel.
            val labelRes = if (hiddenItems.size > 1) {
                itemsLabel
            } else {
                if (hiddenItems.isNotEmpty()) {
                    itemLabel
                } else {
                    null
                }
            }

            // A missing or blank label gives null; otherwise the count is prepended, so 2 hidden
            // items with "items sur cet élément" give "+2 items sur cet élément".
            val label = labelRes?.takeIf { it.isNotBlank() }?.let { "+${hiddenItems.size} $it" }

            // A non-blank subtitle always takes the place of the count label; the count label is
            // shown only when no subtitle is given.
            val subtitleLabel = subtitle?.takeIf { it.isNotBlank() } ?: run {
                if (label.isNullOrBlank().not()) {
                    label
                } else {
                    null
                }
            }

            // Every visible item, the last one included, is followed by the same spacing12 gap,
            // which also separates the list from the footer.
            visibleItems.forEach {
                SolberaCardNavigationListItem(it)

                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            }

            if (!subtitleLabel.isNullOrBlank()) {
                // Full width, so the centred text and its tap area span the list. It is clickable
                // only when the card is enabled and onItemsClick is set.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = SolberaTheme.dimens.spacing8)
                        .clickable(
                            enabled = isEnabled && onItemsClick != null,
                            onClick = onItemsClick ?: {}
                        ),
                    text = subtitleLabel,
                    color = SolberaTheme.colors.grey.greyN2,
                    textAlign = TextAlign.Center,
                    style = SolberaTheme.typography.body2.extraBold
                )
            }
        } else {
            // Skeleton mode ignores items and draws skeletonItemCount placeholder rows, followed
            // by a bar in place of the footer text, matching the loaded layout of rows plus
            // footer.
            repeat(skeletonItemCount) {
                SolberaCardNavigationListItemSkeleton()

                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            }

            Box(
                modifier = Modifier
                    .padding(vertical = SolberaTheme.dimens.spacing8)
                    .width(206.dp)
                    .height(16.dp)
                    .background(SolberaTheme.colors.grey.greyN4, SolberaTheme.radius.rounded48)
            )
        }
    }
}

/**
 * Draws one list entry on a greyN6 rounded background: an optional icon, a one-line label and an
 * optional amount at the end.
 */
@Composable
fun SolberaCardNavigationListItem(item: SolberaCardNavigationListItem) {
    Row(
        modifier = Modifier
            .background(SolberaTheme.colors.grey.greyN6, SolberaTheme.radius.rounded8)
            .padding(
                horizontal = SolberaTheme.dimens.spacing12,
                vertical = SolberaTheme.dimens.spacing16
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is optional. Without an iconTint it takes the ambient LocalContentColor.
        item.icon?.let { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = item.iconTint ?: LocalContentColor.current
            )

            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))
        }

        // weight(1f) with one line and an ellipsis lets a long label shrink, so the amount always
        // keeps its room at the end.
        Text(
            modifier = Modifier.weight(1f),
            text = item.text,
            color = SolberaTheme.colors.grey.greyN1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SolberaTheme.typography.body2.semiBold
        )

        // The amount is drawn only when it is non-null and non-blank. Its spacer sits inside the
        // block, so a missing amount leaves no trailing gap.
        item.amount?.takeIf { it.isNotBlank() }?.let {
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))

            Text(
                text = it,
                color = SolberaTheme.colors.grey.greyN1,
                style = SolberaTheme.typography.body1.bold
            )
        }
    }
}

/**
 * Placeholder row at a fixed 40dp height and full width, laid out like a list item: an icon dot, a
 * label bar, then an amount bar at the far end.
 */
@Composable
fun SolberaCardNavigationListItemSkeleton() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(SolberaTheme.colors.grey.greyN6, SolberaTheme.radius.rounded8)
            .padding(
                horizontal = SolberaTheme.dimens.spacing12,
                vertical = SolberaTheme.dimens.spacing8
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 24dp placeholder, the same as the default material3 Icon size used by real items.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(SolberaTheme.colors.grey.greyN4, SolberaTheme.radius.rounded48)
        )

        Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))

        Box(
            modifier = Modifier
                .width(113.dp)
                .height(16.dp)
                .background(SolberaTheme.colors.grey.greyN5, SolberaTheme.radius.rounded48)
        )

        // The weighted spacer pushes the last bar to the end of the row, where the amount would
        // sit.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .width(113.dp)
                .height(16.dp)
                .background(SolberaTheme.colors.grey.greyN4, SolberaTheme.radius.rounded48)
        )
    }
}
