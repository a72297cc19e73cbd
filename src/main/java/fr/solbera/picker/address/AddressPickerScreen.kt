/*
 * Builds a full-screen address search picker: a search field on top of a scrollable list of
 * address candidates, both inside one rounded, shadowed card within the app scaffold.
 * AddressPickerScreen keeps no list or text state. Typed text goes out through
 * onSearchValueChange, and the list changes only when the caller passes new items. AddressListBox
 * draws each row, and FavoriteIcon draws the trailing star, choosing the add or remove callback
 * from the item's isFavorite flag. Row taps and star taps act only on ItemToPick.Item entries; any
 * other entry shows a fallback text. Two previews feed the screen sample Places predictions.
 */
package fr.solbera.picker.address

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.google.android.libraries.places.api.model.AutocompletePrediction

import fr.solbera.data.address.models.AddressItem
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.searchfield.SolberaSearchField
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R
import fr.solbera.picker.simple.ItemToPick

import kotlinx.coroutines.android.awaitFrame

/**
 * The caller owns the query and the item list. icon is used twice, for the search field and for
 * the leading icon of every row, so the two always match. canAddFavorite only hides the star; it
 * does not filter items.
 */
@Composable
fun AddressPickerScreen(
    compositionNavigationBuilder: ComposeNavigationBuilder,
    onSearchValueChange: (String) -> Unit,
    items: List<ItemToPick<AddressItem>>,
    @DrawableRes icon: Int = R.drawable.ic_search_filled,
    @StringRes hint: Int,
    initialValue: String? = null,
    canAddFavorite: Boolean = true,
    onAddressSelected: (AddressItem) -> Unit,
    onAddFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,
    onRemoveFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,

) {
    // Remembered so the same requester survives recomposition. It also keys the effect below, so
    // the effect runs once when the screen enters composition, not on every recomposition.
    val focusRequester = remember { FocusRequester() }
    // Focus the search field once the first frame has been drawn
    LaunchedEffect(key1 = focusRequester) {
        // The focusRequester modifier is attached only after composition, so waiting a frame lets
        // requestFocus find the search field's node.
        awaitFrame()
        focusRequester.requestFocus()
    }
    // Scaffold style, back-button type, title and back handler all come from the navigation
    // builder; this screen sets none of them itself.
    SolberaScaffold(
        solberaScaffoldType = compositionNavigationBuilder.solberaScaffoldType,
        type = compositionNavigationBuilder.solberaTopBarBackButtonType,
        title = compositionNavigationBuilder.title,
        onBackClicked = compositionNavigationBuilder.onBackClicked,
    ) {
        // it is the modifier the scaffold hands to its content; starting the chain from it keeps
        // whatever the scaffold placed there.
        Box(
            modifier = it
                .fillMaxSize(),
        ) {
            // Padding comes before shadow, so the 8dp shadow is drawn inside the outer margin
            // around the card rather than at the screen edge.
            Box(
                modifier = Modifier
                    .padding(
                        start = SolberaTheme.dimens.spacing20,
                        top = SolberaTheme.dimens.spacing8,
                        end = SolberaTheme.dimens.spacing20,
                        bottom = SolberaTheme.dimens.spacing20,
                    )
                    .shadow(8.dp, SolberaTheme.radius.rounded12),
            ) {
                // The white background uses the same rounded12 shape as the shadow, so the card
                // and its shadow outline line up.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            SolberaTheme.colors.white.white,
                            shape = SolberaTheme.radius.rounded12,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {
                    // initialValue only seeds the field. Every edit is forwarded unchanged, and
                    // the results below refresh only through new items from the caller.
                    SolberaSearchField(
                        modifier = Modifier.focusRequester(focusRequester = focusRequester),
                        icon = icon,
                        iconTint = SolberaTheme.colors.grey.greyN1,
                        hint = hint,
                        initialValue = initialValue,
                        onValueChange = {
                            onSearchValueChange(it)
                        },
                    )
                    // Placed directly under the search field in the same column, so the results
                    // share the card's background and shadow.
                    AddressListBox(
                        list = items,
                        canAddFavorite = canAddFavorite,
                        onAddressSelected = onAddressSelected,
                        onAddFavoriteClick = onAddFavoriteClick,
                        onRemoveFavoriteClick = onRemoveFavoriteClick,
                        icon = icon,

                    )
                }
            }
        }
    }
}

/**
 * Draws the star for one row and routes its tap to exactly one of the two favorite callbacks.
 */
@Composable
private fun FavoriteIcon(
    modifier: Modifier = Modifier,
    pick: ItemToPick<AddressItem>,
    onAddFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,
    onRemoveFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,
) {
    // Example: an Item whose value has isFavorite true gets the filled icon and the remove
    // callback. An Item with false, or any pick that is not an Item, gets the add icon and the add
    // callback.
    val isFavorite = pick is ItemToPick.Item && pick.value.isFavorite
    val (icon, onClick) = if (isFavorite) {
        R.drawable.ic_favorite_filled to onRemoveFavoriteClick
    } else {
        R.drawable.ic_favorite_add_filled to onAddFavoriteClick
    }
    // The second positional argument is the content description; null marks the icon as decorative
    // for accessibility services.
    Icon(
        painter = painterResource(id = icon),
        null,
        modifier = modifier.clickable {
            // onClick accepts only ItemToPick.Item, so the smart-cast check is needed here. For
            // any other pick the tap does nothing, even though the add icon is shown.
            if (pick is ItemToPick.Item) onClick(pick)
        },
        tint = SolberaTheme.colors.grey.greyN1,
    )
}

/**
 * Renders the candidate rows with a divider after each one. The leading icon is the one passed to
 * the screen, so every row shows the same icon as the search field.
 */
@Composable
private fun AddressListBox(
    list: List<ItemToPick<AddressItem>>,
    canAddFavorite: Boolean,
    onAddressSelected: (AddressItem) -> Unit,
    onAddFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,
    onRemoveFavoriteClick: (ItemToPick.Item<AddressItem>) -> Unit,
    @DrawableRes icon: Int,
) {
    // Shared by every row: at least 56dp tall, with vertical padding inside that minimum and an
    // end inset that keeps the star off the card edge. clickable is appended after this chain, so
    // the tappable area is the padded interior, not the whole box.
    val rowModifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 56.dp)
        .padding(vertical = SolberaTheme.dimens.spacing12)
        .padding(end = SolberaTheme.dimens.spacing8)
    // Remembered so the scroll position holds across recompositions when the caller swaps in new
    // results.
    val state = rememberLazyListState()
    Box(
        modifier = Modifier,
    ) {
        LazyColumn(
            modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing8),
            state = state,
        ) {
            // Each entry adds two lazy items, its row and its divider, so n entries give 2n items
            // (3 addresses give 6). No keys are passed, so items are identified by position.
            list.forEachIndexed { index, item ->
                item {
                    // Only an ItemToPick.Item reports a selection, and it hands on its value, not
                    // the label.
                    Row(
                        modifier = rowModifier.clickable { if (item is ItemToPick.Item) onAddressSelected(item.value) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(id = icon),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = SolberaTheme.colors.grey.greyN2,
                        )
                        // An Item shows its label; any other entry shows the shared no-item-found
                        // string. weight(1f) gives the text all the width left between the 20dp
                        // icon and the 28dp star.
                        Text(
                            text = if (item is ItemToPick.Item) item.label else stringResource(R.string.simple_picker_no_item_found),
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = SolberaTheme.dimens.spacing8),
                            color = SolberaTheme.colors.grey.greyN1,
                            overflow = TextOverflow.Visible,
                            style = SolberaTheme.typography.body1.bold,

                            )
                        // When this is false, the row holds only the icon and the text, and the
                        // text's weight stretches to the end.
                        if (canAddFavorite) {
                            FavoriteIcon(
                                modifier = Modifier.size(28.dp),
                                pick = item,
                                onAddFavoriteClick = onAddFavoriteClick,
                                onRemoveFavoriteClick = onRemoveFavoriteClick,
                            )
                        }
                    }
                }
                // A divider follows every row, the last one included
                if (index != list.size - 1 || (index == list.size - 1)) {
                    item {
                        SolberaDivider()
                    }
                }
            }
        }
    }
}

/**
 * Arrival variant of the screen, with the flag icon and the arrival hint. The data is two sample
 * predictions that share one place ID and differ only in their full text.
 */
@Preview
@Composable
fun AddressPickerArrivalScreenPreview() {
    // Builds the predictions with the Places builder, setting only the full text that the labels
    // below read.
    fun autocompletePredictionMock() = listOf<AutocompletePrediction>(
        AutocompletePrediction.builder("ChIJ05IRjKHxEQ0RJLV_5NLdK2w").apply { setFullText("Nom de l’entreprise : 12 rue de la France, 75011 Paris") }.build(),
        AutocompletePrediction.builder("ChIJ05IRjKHxEQ0RJLV_5NLdK2w").apply { setFullText("12 rue de la France, 75011 Paris") }.build(),
    )
    // No title is set, and the back handler is empty, so the preview shows only the scaffold style
    // and back-button type.
    val builder = ComposeNavigationBuilder().setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setOnBackClicked {

        }
    // Each prediction is wrapped in an AutocompletePredictionItem and then in an ItemToPick.Item.
    // getFullText(null) returns the full text with no style applied to matched substrings.
    val items = autocompletePredictionMock().map { AddressItem.AutocompletePredictionItem(it, null, false) }.map { ItemToPick.Item(label = it.autocompletePrediction.getFullText(null).toString(), value = it) }
    AddressPickerScreen(
        compositionNavigationBuilder = builder,
        items = items,
        onSearchValueChange = {},
        icon = R.drawable.ic_flag_filled,
        hint = R.string.address_picker_arrival_hint,
        initialValue = null,
        canAddFavorite = true,
        onAddressSelected = {},
        onAddFavoriteClick = {},
        onRemoveFavoriteClick = {},
    )
}

/**
 * Departure variant, identical to the arrival preview except for the pin icon and the departure
 * hint.
 */
@Preview
@Composable
fun AddressPickerDepartureScreenPreview() {
    fun autocompletePredictionMock() = listOf<AutocompletePrediction>(
        AutocompletePrediction.builder("ChIJ05IRjKHxEQ0RJLV_5NLdK2w").apply { setFullText("Nom de l’entreprise : 12 rue de la France, 75011 Paris") }.build(),
        AutocompletePrediction.builder("ChIJ05IRjKHxEQ0RJLV_5NLdK2w").apply { setFullText("12 rue de la France, 75011 Paris") }.build(),
    )
    val builder = ComposeNavigationBuilder().setSolberaScaffoldType(SolberaScaffoldType.TransparentWhite)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setOnBackClicked {

        }
    // Same wrapping as the arrival preview, so both previews render the same two labeled rows.
    val items = autocompletePredictionMock().map { AddressItem.AutocompletePredictionItem(it, null, false) }.map { ItemToPick.Item(label = it.autocompletePrediction.getFullText(null).toString(), value = it) }
    AddressPickerScreen(
        compositionNavigationBuilder = builder,
        items = items,
        onSearchValueChange = {},
        icon = R.drawable.ic_pin_filled,
        hint = R.string.address_picker_departure_hint,
        initialValue = null,
        canAddFavorite = true,
        onAddressSelected = {},
        onAddFavoriteClick = {},
        onRemoveFavoriteClick = {},
    )
}
