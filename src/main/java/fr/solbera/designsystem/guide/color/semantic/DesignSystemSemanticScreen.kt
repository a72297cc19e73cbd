/*
 * Renders a catalogue screen of the semantic color tokens returned by SemanticColors, filterable
 * by category. The screen composable reads every item and derives the distinct category list. It
 * keeps the selected category in saveable state and hands it to a chip filter bar, whose callback
 * writes back into that state. The matching items are regrouped by category into a two-column
 * grid. Each group gets a full-width header, then one card per color showing light and dark
 * swatches, their hex strings and primitive names. The ALL_CATEGORY string stands for "no filter"
 * throughout.
 */
package fr.solbera.designsystem.guide.color.semantic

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
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.color.semantic.SemanticColors
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemSemanticColorsScreen(onBackClicked: () -> Unit) {
    // Re-read on every recomposition, so the list the filter works on is always the current one.
    val allItems = SemanticColors.allSemanticColorItems()
    // remember has no keys, so the category list is built once from the first composition's items,
    // in first-appearance order, and is not rebuilt afterwards.
    val allCategories = remember { allItems.map { it.category }.distinct() }
    // rememberSaveable keeps the chosen category string across configuration changes. It starts as
    // ALL_CATEGORY, meaning everything is shown.
    var selectedCategory by rememberSaveable { mutableStateOf(ALL_CATEGORY) }

    // An exact string match on category. For example, selecting "Text" keeps only items whose
    // category equals "Text", and the grid then shows a single group.
    val filteredColors = if (selectedCategory != ALL_CATEGORY) {
        allItems.filter { it.category == selectedCategory }
    } else {
        allItems
    }

    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        title = "Semantic Colors",
        type = SolberaTopBarBackButtonType.Back,
        onBackClicked = onBackClicked,
    ) { paddingValues ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(SolberaTheme.dimens.spacing32))
            // The total counts every item, whatever the filter, so it does not change when a chip
            // is selected.
            Text(
                text = "Total : " + SemanticColors.allSemanticColorItems().size + " couleurs",
                modifier = Modifier.padding(start = SolberaTheme.dimens.spacing20, bottom = SolberaTheme.dimens.spacing8),
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colorsV2.text.primary,
            )

            // The bar reports null for the "All" chip; the elvis operator maps that back to
            // ALL_CATEGORY, so the state never holds null.
            SemanticColorFilterBar(
                categories = allCategories,
                selectedCategory = selectedCategory,
                onSelect = { selectedCategory = it ?: ALL_CATEGORY },
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Two fixed columns, so every row holds at most two color cards.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = SolberaTheme.dimens.spacing20),
                verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing12),
                horizontalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing16),
            ) {
                // groupBy keeps keys in the order they first appear in filteredColors, and keeps
                // item order inside each group. The grid sections therefore follow the source list
                // order.
                val grouped = filteredColors.groupBy { it.category }
                // Each header spans maxLineSpan, the full row width, which forces every category
                // to start on a new row below the previous group.
                grouped.forEach { (category, items) ->
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        SemanticColorHeaderItem(
                            title = category,
                            count = items.size,
                        )
                    }
                    // Cards fill the row two at a time. For example, a group of 5 items takes 3
                    // rows, and the last row has one card with an empty cell before the next
                    // header.
                    items(items) { colorItem ->
                        SemanticColorComponentItem(
                            colorItem = colorItem,
                        )
                    }
                }
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
fun DesignSystemSemanticColorsScreenPreview() {
    // Wrapped in SolberaTheme because the screen reads dimens, radius, typography and colorsV2
    // from it.
    SolberaTheme {
        DesignSystemSemanticColorsScreen(
            onBackClicked = {},
        )
    }
}

/**
 * One card per color item. heightIn sets a 250dp minimum, so short cards in the same row share a
 * baseline size, while longer text can still make a card taller.
 */
@Composable
internal fun SemanticColorComponentItem(colorItem: SemanticColors.SemanticColorItem) {
    Surface(
        modifier = Modifier.fillMaxWidth().heightIn(ColorComponentConstants.ItemMinHeight),
        shape = SolberaTheme.radius.rounded8,
        color = SolberaTheme.colorsV2.background.primarySurface,
        shadowElevation = 1.dp,
    ) {
        Column(
            modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
        ) {
            Text(
                text = colorItem.name,
                modifier = Modifier.fillMaxWidth(),
                style = SolberaTheme.typography.body1.extraBold,
                color = SolberaTheme.colorsV2.text.primary,
            )

            Spacer(Modifier.height(SolberaTheme.dimens.spacing8))

            Row(
                modifier = Modifier.padding(vertical = SolberaTheme.dimens.spacing4),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // shadow with clip = true comes before background, so the light swatch is clipped
                // and shaded to the rounded4 shape. This swatch uses the 2dp ShadowElevationLarge.
                Box(
                    modifier = Modifier
                        .width(ColorComponentConstants.ColorBoxSize)
                        .height(ColorComponentConstants.ColorBoxSize)
                        .shadow(
                            elevation = ColorComponentConstants.ShadowElevationLarge,
                            shape = SolberaTheme.radius.rounded4,
                            clip = true,
                        )
                        .background(colorItem.lightColor, shape = SolberaTheme.radius.rounded4),
                )

                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Light: " + SemanticColors.toHexString(colorItem.lightColor),
                    style = SolberaTheme.typography.body2.extraBold,
                    color = SolberaTheme.colorsV2.text.secondary,
                )
            }

            Row(
                modifier = Modifier.padding(vertical = SolberaTheme.dimens.spacing4),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same layout as the light row, but with the dark color and a 1dp shadow instead
                // of the shared large elevation.
                Box(
                    modifier = Modifier
                        .width(ColorComponentConstants.ColorBoxSize)
                        .height(ColorComponentConstants.ColorBoxSize)
                        .shadow(
                            elevation = 1.dp,
                            shape = SolberaTheme.radius.rounded4,
                            clip = true,
                        )
                        .background(colorItem.darkColor, shape = SolberaTheme.radius.rounded4),
                )

                Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                Text(
                    text = "Dark: " + SemanticColors.toHexString(colorItem.darkColor),
                    style = SolberaTheme.typography.body2.extraBold,
                    color = SolberaTheme.colorsV2.text.secondary,
                )
            }
            // The primitive token names behind each variant are shown as plain interpolated text.
            Text(
                text = "Primitive Light: ${colorItem.primitiveNameLight}",
                style = SolberaTheme.typography.body2.extraBold,
                color = SolberaTheme.colorsV2.text.secondary,
            )
            Text(
                text = "Primitive Dark: ${colorItem.primitiveNameDark}",
                style = SolberaTheme.typography.body2.extraBold,
                color = SolberaTheme.colorsV2.text.secondary,
            )
        }
    }
}

/**
 * Sizes shared by the color cards. Only ShadowElevationLarge is used for the light swatch; the
 * dark swatch passes its own 1dp value.
 */
private object ColorComponentConstants {
    val ItemMinHeight = 250.dp
    val ShadowElevationLarge = 2.dp
    val ColorBoxSize = 32.dp
}

/**
 * Shows an "All" chip followed by one chip per category. It reports taps through onSelect, passing
 * null for "All" and the category string otherwise; it holds no selection of its own.
 */
@Composable
private fun SemanticColorFilterBar(categories: List<String>, selectedCategory: String, onSelect: (String?) -> Unit) {
    // A plain remember, so the expanded or collapsed toggle resets on configuration change, unlike
    // the saveable selection in the screen.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SolberaTheme.dimens.spacing20),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While collapsed, the chip rows are capped in height
        FlowRow(
            modifier = Modifier.animateContentSize().then(if (!expanded) Modifier.heightIn(max = 80.dp) else Modifier),
            horizontalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.spacedBy(SolberaTheme.dimens.spacing8),
        ) {
            // Selected exactly when the screen's state equals ALL_CATEGORY, which is also the
            // initial state.
            FilterChip(
                selected = selectedCategory == ALL_CATEGORY,
                onClick = { onSelect(null) },
                label = { Text(ALL_CATEGORY) },
            )
            // Each chip is selected only when its string equals selectedCategory, so at most one
            // category chip is highlighted besides "All".
            categories.forEach { category ->
                FilterChip(
                    selected = selectedCategory == category,
                    onClick = { onSelect(category) },
                    label = { Text(category) },
                )
            }
        }
        // The count excludes the "All" chip. For example, 7 categories make 8 chips and show the
        // "Voir plus" / "Voir moins" toggle, while 6 categories show no toggle.
        if (categories.size > 6) {
            Text(
                text = if (expanded) "Voir moins" else "Voir plus",
                modifier = Modifier.align(Alignment.CenterHorizontally).clickable { expanded = !expanded },
                style = SolberaTheme.typography.body2.bold,
                color = SolberaTheme.colorsV2.text.primary,
            )
        }
    }
}

/**
 * Section header for a category group: the title, its item count in parentheses, spacing, then a
 * 3dp divider across the full grid row.
 */
@Composable
internal fun SemanticColorHeaderItem(title: String, count: Int) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = title,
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
 * A sentinel for the unfiltered state, shared by the screen state, the filter bar's chip label and
 * its selection check.
 */
private const val ALL_CATEGORY = "All"
