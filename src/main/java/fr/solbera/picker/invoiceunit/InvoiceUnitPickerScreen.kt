/*
 * Shows a searchable picker of invoice units inside a scaffold whose bar settings come from a
 * ComposeNavigationBuilder. The public screen focuses its search field after the first frame and
 * passes the entry list, the current selection and every callback down to a private list
 * composable. That list scrolls to the selected unit when the selection changes and highlights it.
 * Each row lets the user pick a unit, clear the selection, or add or remove a favorite. The screen
 * keeps no data state of its own: search text, selection and favorites leave through callbacks and
 * come back as new parameters.
 */
package fr.solbera.picker.invoiceunit

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.searchfield.SolberaSearchField
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.picker.R
import fr.solbera.picker.simple.ItemToPick
import kotlinx.coroutines.android.awaitFrame

/**
 * This screen holds no state, so every change appears only after the caller recomposes it with new
 * items or a new selectedUnit.
 */
@Composable
public fun InvoiceUnitPickerScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onSearchValueChange: (String) -> Unit,
    items: List<ItemToPick<InvoiceUnit>>,
    selectedUnit: InvoiceUnit?,
    canAddFavorite: Boolean,
    onUnitClick: (InvoiceUnit) -> Unit,
    onRemoveUnitClick: () -> Unit,
    onAddFavoriteClick: (InvoiceUnit) -> Unit,
    onRemoveFavoriteClick: (InvoiceUnit) -> Unit
) {

    // The requester is remembered so it survives recomposition. This also keeps the effect key
    // below stable, so focus is requested only once while the screen stays in composition.
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(focusRequester) {
        // Waiting one frame lets the focusRequester modifier on the search field attach first.
        // Requesting focus before that can fail because the requester is not yet bound to a node.
        awaitFrame()
        focusRequester.requestFocus()
    }

    // Bar type, back button type, title and back action are all read from the builder, so the
    // screen adds no behaviour of its own to the top bar.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { modifier ->
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = modifier.fillMaxSize()
        ) {
            // Padding comes before the shadow, so the 8 dp shadow surrounds the inset card and not
            // the screen edge. The shadow and the Column background share the rounded12 shape so
            // their corners line up.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .padding(
                        start = SolberaTheme.dimens.spacing20,
                        top = SolberaTheme.dimens.spacing8,
                        end = SolberaTheme.dimens.spacing20,
                        bottom = SolberaTheme.dimens.spacing20,
                    )
                    .shadow(
                        elevation = 8.dp,
                        shape = SolberaTheme.radius.rounded12
                    )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = SolberaTheme.colors.white.white,
                            shape = SolberaTheme.radius.rounded12
                        )
                ) {
                    // The field only forwards the text. This screen does no filtering; the results
                    // arrive as a new items list.
                    SolberaSearchField(
                        onValueChange = { onSearchValueChange(it) },
                        modifier = Modifier.focusRequester(focusRequester)
                    )

                    UnitsListBox(
                        items = items,
                        selectedUnit = selectedUnit,
                        canAddFavorite = canAddFavorite,
                        onUnitClick = onUnitClick,
                        onRemoveUnitClick = onRemoveUnitClick,
                        onAddFavoriteClick = onAddFavoriteClick,
                        onRemoveFavoriteClick = onRemoveFavoriteClick
                    )
                }
            }
        }
    }
}

/**
 * Renders the entries as a lazy list in which each entry is followed by a divider, with selection
 * and favorite controls on each row.
 */
@Composable
private fun UnitsListBox(
    items: List<ItemToPick<InvoiceUnit>>,
    selectedUnit: InvoiceUnit?,
    canAddFavorite: Boolean,
    onUnitClick: (InvoiceUnit) -> Unit,
    onRemoveUnitClick: () -> Unit,
    onAddFavoriteClick: (InvoiceUnit) -> Unit,
    onRemoveFavoriteClick: (InvoiceUnit) -> Unit
) {
    // The list state is held here so the selection effect can drive scrolling of the LazyColumn
    // below.
    val listState = rememberLazyListState()

    // Scrolls to the selected unit, or to the top when it is not in the list
    LaunchedEffect(selectedUnit) {
        // Matching is by id, not by object equality, so the preview's separate InvoiceUnit(2,
        // "Unit 2") still finds its list entry. The effect is keyed only on selectedUnit, so a new
        // items list from a search alone does not rerun this scroll.
        val index = items.indexOfFirst {
            it is ItemToPick.Item<InvoiceUnit> && selectedUnit != null &&
                it.value.id == selectedUnit.id
        }
        // indexOfFirst returns -1 for a null selection or no match, and that falls back to 0. In
        // the preview, id 2 matches the second entry, so the index is 1.
        // Each entry takes two rows in the list, its row and its divider.
        listState.animateScrollToItem(if (index != -1) index * 2 else 0)
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        LazyColumn(
            state = listState,
        ) {
            // Entry k produces lazy item 2k for its row and 2k + 1 for its divider, so three
            // entries give six items. The doubled scroll index depends on this layout.
            items.forEach {
                item {
                    // This uses the same id test as the scroll effect, so entries that are not
                    // ItemToPick.Item are never selected.
                    val isSelected = it is ItemToPick.Item<InvoiceUnit> && selectedUnit != null &&
                        it.value.id == selectedUnit.id
                    // heightIn keeps each row at least 58 dp tall while still letting a long label
                    // make it taller.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 58.dp)
                            .background(
                                if (isSelected) {
                                    SolberaTheme.colors.grey.greyN5
                                } else {
                                    SolberaTheme.colors.other.transparent
                                }
                            )
                            .clickable {
                                // Only Item entries report a click; any other entry, such as the
                                // not-found row, ignores it.
                                when (it) {
                                    is ItemToPick.Item<InvoiceUnit> -> onUnitClick(it.value)
                                    else -> Unit
                                }
                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the label and the clear button all remaining width,
                        // which pushes the favorite button to the end of the row.
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = if (it is ItemToPick.Item<InvoiceUnit>) {
                                    it.label
                                } else {
                                    // Every entry that is not an Item shows this not-found text in
                                    // place of a label.
                                    stringResource(R.string.simple_picker_no_item_found)
                                },
                                modifier = Modifier.padding(SolberaTheme.dimens.spacing16),
                                color = SolberaTheme.colors.grey.greyN1,
                                overflow = TextOverflow.Visible,
                                style = SolberaTheme.typography.body1.bold
                            )

                            // The clear button appears only on the selected row. It calls
                            // onRemoveUnitClick with no argument, so the caller decides how to
                            // drop the selection.
                            if (isSelected) {
                                IconButton(
                                    onClick = onRemoveUnitClick,
                                    content = {
                                        CloseCircleIcon()
                                    }
                                )
                            }
                        }
                        // A favorite unit always shows the remove-favorite button, even when
                        // canAddFavorite is false. A non-favorite unit shows the add button only
                        // when canAddFavorite is true, and non-Item entries get neither button.
                        if (it is ItemToPick.Item<InvoiceUnit> && it.value.isFavorite) {
                            IconButton(
                                onClick = { onRemoveFavoriteClick(it.value) },
                                content = {
                                    FavoriteIcon()
                                }
                            )
                        } else if (it is ItemToPick.Item<InvoiceUnit> && canAddFavorite) {
                            IconButton(
                                onClick = { onAddFavoriteClick(it.value) },
                                content = {
                                    FavoriteAddIcon()
                                }
                            )
                        }
                    }
                }

                // The divider is its own lazy item, separate from the row, which is why it counts
                // in the scroll index.
                item {
                    SolberaDivider()
                }
            }
        }
    }
}

// region Preview

@Preview
@Composable
private fun InvoiceUnitPickerScreenPreview() {
    // With unit id 2 selected, the second row renders highlighted with the clear button. Because
    // canAddFavorite is true, every non-favorite row shows the add-favorite button.
    InvoiceUnitPickerScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle(stringResource(R.string.invoice_unit_picker_title))
            .setOnBackClicked { },
        onSearchValueChange = { },
        items = listOf(
            ItemToPick.Item("Unit 1", InvoiceUnit(1, "Unit 1", true)),
            ItemToPick.Item("Unit 2", InvoiceUnit(2, "Unit 2")),
            ItemToPick.Item("Unit 3", InvoiceUnit(3, "Unit 3"))
        ),
        selectedUnit = InvoiceUnit(2, "Unit 2"),
        canAddFavorite = true,
        onUnitClick = { },
        onRemoveUnitClick = { },
        onAddFavoriteClick = { },
        onRemoveFavoriteClick = { }
    )
}

// endregion
