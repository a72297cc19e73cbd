/*
 * Renders a searchable picker: a scaffold with a back-button top bar wraps a rounded, shadowed
 * white card that holds a search field above a scrollable list of picks. No filtering happens
 * here. Each text change goes out through onSearchValueChange, and the list only changes when the
 * caller passes a new items list, which makes ItemsList scroll back to its top. Clicks on
 * ItemToPick.Item entries go to onItemClick. Any other entry is drawn as a "no item found" row
 * whose clicks are ignored. Three previews cover a long list, a short list and an empty-state
 * list.
 */
package fr.solbera.picker.simple

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.searchfield.SolberaSearchField
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R
import kotlinx.coroutines.android.awaitFrame

/**
 * Generic over the value type T carried by each pick. Apart from the focus requester, the screen
 * keeps no state of its own, so the items and the initial search text come entirely from the
 * caller.
 */
@Suppress("ComplexMethod", "LongMethod")
@Composable
fun <T> SimplePickerScreen(
    title: String,
    items: List<ItemToPick<T>>,
    initialSearch: String?,
    onBackClicked: () -> Unit,
    onSearchValueChange: (String) -> Unit,
    onItemClick: (ItemToPick<T>) -> Unit,
) {
    // Remembered so the same requester survives recomposition. It serves as both the effect key
    // and the search field's modifier, which ties the focus request below to that field.
    val focusRequester = remember { FocusRequester() }
    // Focus the search field once the first frame has been drawn
    LaunchedEffect(focusRequester) {
        // Waiting one frame lets the search field attach its focusRequester modifier first.
        // Calling requestFocus on a requester that is not yet attached throws in Compose.
        awaitFrame()
        focusRequester.requestFocus()
    }

    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.TransparentWhite,
        type = SolberaTopBarBackButtonType.Back,
        title = title,
        onBackClicked = onBackClicked,
    ) { contentModifier ->
        Box(
            modifier = contentModifier
                .padding(
                    start = SolberaTheme.dimens.spacing20,
                    top = SolberaTheme.dimens.spacing8,
                    end = SolberaTheme.dimens.spacing20,
                    bottom = SolberaTheme.dimens.spacing20,
                )
                .shadow(
                    elevation = 8.dp,
                    shape = SolberaTheme.radius.rounded12,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The outer Box carries the padding and the shadow, while this Column paints the white
            // background with the same rounded12 shape, so the shadow follows the card's rounded
            // outline.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = SolberaTheme.colors.white.white,
                        shape = SolberaTheme.radius.rounded12,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only initialSearch is passed in. Typed text leaves this screen solely through
                // onSearchValueChange.
                SolberaSearchField(
                    modifier = Modifier.focusRequester(focusRequester),
                    initialValue = initialSearch,
                    onValueChange = {
                        onSearchValueChange(it)
                    },
                )

                // Items are passed through unchanged. A list holding only an EmptyState entry, as
                // in the empty preview, renders the no-item message row.
                ItemsList(
                    list = items,
                    onItemClick = onItemClick,
                )
            }
        }
    }
}

/**
 * Ten items at the 58dp row minimum need at least 580dp, well over the 290dp cap, so this preview
 * exercises scrolling and the two-line wrapping of the long first label.
 */
@Suppress("ShadowedPreview")
@Composable
@Preview(showBackground = true)
private fun SimplePickerScreenPreview() {
    SimplePickerScreen(
        title = "Simple picker",
        items = listOf(
            ItemToPick.Item("Item 1 with very large text value so it should be displayed on two lines", 1),
            ItemToPick.Item("Item 2", 2),
            ItemToPick.Item("Item 3", 3),
            ItemToPick.Item("Item 4", 4),
            ItemToPick.Item("Item 5", 5),
            ItemToPick.Item("Item 6", 6),
            ItemToPick.Item("Item 7", 7),
            ItemToPick.Item("Item 8", 8),
            ItemToPick.Item("Item 9", 9),
            ItemToPick.Item("Item 10", 10),
        ),
        initialSearch = null,
        onBackClicked = {},
        onSearchValueChange = {},
        onItemClick = {},
    )
}

/**
 * Three rows at 58dp each need 174dp plus dividers, which stays under the 290dp cap, so the list
 * sizes to its content.
 */
@Suppress("ShadowedPreview")
@Composable
@Preview(showBackground = true)
private fun SimplePickerScreenSmallListPreview() {
    SimplePickerScreen(
        title = "Simple picker",
        items = listOf(
            ItemToPick.Item("Item 1", 1),
            ItemToPick.Item("Item 2", 2),
            ItemToPick.Item("Item 3", 3),
        ),
        initialSearch = null,
        onBackClicked = {},
        onSearchValueChange = {},
        onItemClick = {},
    )
}

@Suppress("ShadowedPreview")
@Composable
@Preview(showBackground = true)
private fun SimplePickerScreenEmptyListPreview() {
    // A single EmptyState<Int> entry with a search text already set shows the message row next to
    // a non-empty search field.
    SimplePickerScreen(
        title = "Simple picker",
        items = listOf(
            ItemToPick.EmptyState<Int>(),
        ),
        initialSearch = "Search value",
        onBackClicked = {},
        onSearchValueChange = {},
        onItemClick = {},
    )
}

/**
 * Lays out each pick as its own lazy item followed by a separate divider item, so n picks make 2n
 * items. A Box stacks the list under an 8dp gradient overlay.
 */
@Composable
private fun <T> ItemsList(
    list: List<ItemToPick<T>>,
    onItemClick: (ItemToPick<T>) -> Unit,
) {
    val state = rememberLazyListState()
    // Scroll back to the top whenever the list changes
    LaunchedEffect(list) {
        // LaunchedEffect keys compare by equals, so a new list that equals the previous one does
        // not restart the effect or scroll again.
        state.animateScrollToItem(0)
    }

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // The height cap lets short lists wrap their content and makes longer ones scroll. For
        // example, five rows at the 58dp minimum already take 290dp before their dividers are
        // added.
        LazyColumn(
            modifier = Modifier.heightIn(max = 290.dp),
            state = state,
        ) {
            list.forEachIndexed { index, pick ->
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 58.dp)
                            .clickable {
                                // The EmptyState row is still clickable and so still shows the
                                // click indication, but its click is dropped here.
                                if (pick is ItemToPick.Item) {
                                    onItemClick(pick)
                                }
                            },
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            modifier = Modifier.padding(16.dp),
                            text = if (pick is ItemToPick.Item) {
                                pick.label
                            } else {
                                // A pick that is not an Item shows the localized no-item string in
                                // place of a label.
                                stringResource(R.string.simple_picker_no_item_found)
                            },
                            style = SolberaTheme.typography.body1.bold,
                            overflow = TextOverflow.Visible,
                            color = SolberaTheme.colors.grey.greyN1,
                        )
                    }
                }

                if (index != list.size - 1 || index == list.size - 1) {
                    item {
                        SolberaDivider()
                    }
                }
            }
        }

        // Fading shadow over the top of the list
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            SolberaTheme.colors.grey.greyN2Alpha10,
                            SolberaTheme.colors.grey.greyN2Alpha00,
                        ),
                    ),
                ),
        )
    }
}
