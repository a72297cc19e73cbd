/*
 * Shows every PrimitiveColor entry as a swatch card, grouped under seven fixed category names and
 * filterable by category chips. The screen holds the selected category as nullable state, where
 * null means all categories. The filter bar only reports taps, and the screen decides the new
 * selection. The lazy grid then emits, for each displayed category, a full-width header followed
 * by that category's color cards.
 */
package fr.solbera.designsystem.guide.color

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.color.PrimitiveColor
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * Label of the chip that stands for no filter, which is a null selection rather than a category
 * name.
 */
private const val ALL_CATEGORY = "All"

/**
 * Renders a category title with its color count in parentheses, then a thick divider. Only a
 * lowercase first letter is changed, so "neutral" with 12 entries reads "Neutral (12)", and
 * "Primary" is left as it is.
 */
@Composable
private fun ColorHeaderItem(
    title: String,
    count: Int,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.padding(start = SolberaTheme.dimens.spacing20),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() },
                style = SolberaTheme.typography.headline1.bold,
                color = SolberaTheme.colorsV2.text.primary,
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            Text(
                text = "($count)",
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colorsV2.text.primary,
            )
        }
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
        SolberaDivider(thickness = 3.dp)
    }
}

/**
 * Chip row that forwards the tapped category, or null for the "All" chip, to onSelect without
 * changing any selection itself. Its expanded flag is local and survives recomposition through
 * remember.
 */
@Composable
private fun ColorFilterBar(
    filterCategories: List<String>,
    selectedCategory: String?,
    onSelect: (String?) -> Unit,
) {
    var isExpanded by remember { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = SolberaTheme.dimens.spacing20),
    ) {
        // While collapsed, the row is capped at 80dp high, and chips that wrap past that height
        // are cut off. animateContentSize animates the height change when the cap is lifted or
        // restored.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing8),
            modifier =
                Modifier
                    .animateContentSize()
                    .then(
                        if (!isExpanded) {
                            Modifier.heightIn(max = 80.dp)
                        } else {
                            Modifier
                        },
                    ),
        ) {
            FilterChip(
                selected = selectedCategory == null,
                onClick = { onSelect(null) },
                label = { Text(ALL_CATEGORY) },
            )
            // Chip labels turn underscores into spaces and capitalise the first letter, so
            // "high_contrast" would show as "High contrast". The value passed back is still the
            // raw name.
            filterCategories.forEach { cat ->
                FilterChip(
                    selected = selectedCategory == cat,
                    onClick = { onSelect(cat) },
                    label = {
                        Text(cat.replace("_", " ").replaceFirstChar { it.uppercase() })
                    },
                )
            }
        }
        // The "Voir plus / Voir moins" toggle appears only with more than six categories, and the
        // screen's list of seven meets that.
        if (filterCategories.size > 6) {
            Text(
                text = if (isExpanded) "Voir moins" else "Voir plus",
                color = SolberaTheme.colorsV2.text.primary,
                style = SolberaTheme.typography.body2.bold,
                modifier =
                    Modifier
                        .align(Alignment.CenterHorizontally)
                        .clickable { isExpanded = !isExpanded },
            )
        }
    }
}

/**
 * Card for one primitive color: a swatch with its design-system name, then the hex and HTML codes.
 */
@Composable
private fun ColorComponentItem(primitiveColor: PrimitiveColor) {
    Surface(
        shape = SolberaTheme.radius.rounded8,
        color = SolberaTheme.colorsV2.background.primarySurface,
        modifier = Modifier.fillMaxWidth().heightIn(100.dp),
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(SolberaTheme.dimens.spacing16),
        ) {
            // The shadow is clipped to the same rounded shape as the background, so the swatch
            // corners stay rounded.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .shadow(elevation = 2.dp, shape = SolberaTheme.radius.rounded8, clip = true)
                        .background(primitiveColor.color, SolberaTheme.radius.rounded8),
            )

            Text(
                text = primitiveColor.designSystemSyntax,
                style = SolberaTheme.typography.body2.regular,
                color = SolberaTheme.colorsV2.text.primary,
                modifier = Modifier.padding(SolberaTheme.dimens.spacing4),
            )
            // Hex form of the packed color value; characters 2..8 hold the RGB part
            val hexColor = primitiveColor.color.value.toString(16)
            // Example: an opaque sRGB color 0xFF3366CC has a packed value printed as
            // "ff3366cc00000000", and characters 2 to 7 give "0x3366cc".
            Text(
                text = "0x${hexColor.subSequence(2, 8)}",
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colorsV2.text.primary,
                modifier = Modifier.padding(SolberaTheme.dimens.spacing4),
            )
            Text(
                text = primitiveColor.htmlCode,
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colorsV2.text.primary,
                modifier = Modifier.padding(SolberaTheme.dimens.spacing4),
            )
        }
    }
}

/**
 * Builds each category's color list once per composition by comparing the enum's category name
 * with the fixed strings. A category whose name matches no entry gets an empty list, and the grid
 * skips it.
 */
@Composable
fun DesignSystemPrimitivesColorScreen(onBackClicked: () -> Unit) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = "Primitives Colors",
        onBackClicked = onBackClicked,
        content = { modifier ->
            val categories =
                listOf("Neutral", "Primary", "Secondary", "Success", "Warning", "Error", "HighContrast")
            val categorizedColors =
                categories.associateWith { category ->
                    PrimitiveColor.entries.filter { it.category.name == category }
                }
            var selectedCategory by remember { mutableStateOf<String?>(null) }
            val displayedCategories = selectedCategory?.let { listOf(it) } ?: categories
            Column(modifier = modifier) {
                // Tapping the chip that is already selected sets the state back to null, so the
                // screen shows all categories again. Example: with "Error" selected, tapping Error
                // shows all seven groups.
                ColorFilterBar(
                    filterCategories = categories,
                    selectedCategory = selectedCategory,
                    onSelect = { selectedCategory = if (selectedCategory == it) null else it },
                )

                // Adaptive columns fit as many cards of at least 220dp as the width allows, so a
                // narrow phone gets one column and wider screens get more.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(220.dp),
                    contentPadding = PaddingValues(SolberaTheme.dimens.spacing16),
                    verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16),
                    horizontalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16),
                ) {
                    // displayedCategories is either the single selected name or the whole list, so
                    // the sections always appear in the fixed list order.
                    displayedCategories.forEach { category ->
                        val colors = categorizedColors[category] ?: return@forEach
                        // Empty categories are skipped, so no header with a count of 0 is ever
                        // shown.
                        if (colors.isEmpty()) return@forEach
                        // maxLineSpan makes the header fill the whole row, so each category's
                        // cards start on a new row.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            ColorHeaderItem(title = category, count = colors.size)
                        }
                        items(colors) { primitiveColor ->
                            ColorComponentItem(primitiveColor = primitiveColor)
                        }
                    }
                }
            }
        },
    )
}

/**
 * Preview on a white background, with the screen wrapped in SolberaTheme and given a back handler
 * that does nothing.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun DesignSystemPrimitivesColorScreenPreview() {
    SolberaTheme {
        DesignSystemPrimitivesColorScreen(onBackClicked = {})
    }
}
