/*
 * Renders a full-screen tag picker inside the app scaffold: a search field whose text is kept
 * locally and also forwarded to the caller, above a card listing the supplied tags. The list shows
 * exactly the items passed in, so any filtering driven by onSearchValueChange has to come back
 * through items. Tapping an unarchived tag reports it through onTagSelected. The create row hands
 * the current search text to onCreateTagClicked and is hidden when a listed tag's name equals that
 * text exactly.
 */
package fr.solbera.picker.singletagpicker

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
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
import fr.solbera.core.model.Tag
import fr.solbera.core.model.TagFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.searchfield.SolberaSearchField
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.picker.R
import kotlinx.coroutines.android.awaitFrame

/**
 * Takes the scaffold type, back button type, title and back action from composeNavigationBuilder.
 * The search text lives in remembered state inside the scaffold content, so it survives
 * recomposition but starts empty each time the screen enters composition.
 */
@Composable
fun SingleTagPickerScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    items: List<Tag>,
    onSearchValueChange: (String) -> Unit,
    onTagSelected: (tag: Tag) -> Unit,
    onCreateTagClicked: (name: String) -> Unit,
) {
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->
        val searchState: MutableState<String> = remember { mutableStateOf("") }
        // Remembered so the same requester is attached by the modifier and used by the effect, and
        // the effect keyed on it runs only once.
        val focusRequester = remember { FocusRequester() }
        LaunchedEffect(focusRequester) {
            // Waits one frame so the search field's focusRequester modifier is attached before
            // requestFocus. Calling it earlier can throw, because the requester is not yet bound
            // to a node.
            awaitFrame()
            focusRequester.requestFocus()
        }
        Box(modifier.fillMaxSize()) {
            // Padding comes before shadow, so the shadow is drawn around the padded card, with the
            // same rounded12 shape as the column background.
            Box(
                modifier = Modifier.padding(
                    start = SolberaTheme.dimens.spacing20,
                    top = SolberaTheme.dimens.spacing8,
                    end = SolberaTheme.dimens.spacing20,
                    bottom = SolberaTheme.dimens.spacing20,
                )
                    .shadow(8.dp, shape = SolberaTheme.radius.rounded12),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded12),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    SolberaSearchField(
                        modifier = Modifier.focusRequester(focusRequester),
                        iconTint = SolberaTheme.colors.grey.greyN1,
                        hint = R.string.single_tag_picker_search,
                    ) {
                        // The local value is set before the callback so that a later create click
                        // reads the text the user just typed.
                        searchState.value = it
                        onSearchValueChange(it)
                    }
                    // The create lambda reads searchState.value when clicked rather than capturing
                    // it here, so it always sends the current text.
                    TagListBox(items, searchState.value, onTagSelected) {
                        onCreateTagClicked(searchState.value)
                    }
                }
            }
        }
    }
}

/**
 * Preview with four sample tags built from ids 0 to 3.
 */
@Preview
@Composable
private fun SingleTagPickerPreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(title = stringResource(R.string.single_tag_picker_title))
    val list = ArrayList<Tag>()
    for (i in 0..3) {
        list.add(TagFactory.getTagForTagLists(i.toLong()))
    }
    SingleTagPickerScreen(builder, list, {}, {}, {})
}

/**
 * With no tags, the list falls into its empty branch and shows only the create row.
 */
@Preview
@Composable
private fun SingleTagPickerScreenEmptyStatePreview() {
    val builder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
        .setTitle(title = stringResource(R.string.single_tag_picker_title))
    val list = emptyList<Tag>()
    SingleTagPickerScreen(builder, list, {}, {}, {})
}

/**
 * Builds the lazy list: every tag adds a row and a divider, then an optional create row. For 4
 * tags and no exact name match, that gives 9 items.
 */
@Composable
private fun TagListBox(
    list: List<Tag>,
    searchValue: String,
    onTagSelected: (tag: Tag) -> Unit,
    onCreateTagClicked: (() -> Unit),
) {
    val state = rememberLazyListState()
    Box(contentAlignment = Alignment.TopStart) {
        LazyColumn(
            modifier = Modifier.padding(horizontal = SolberaTheme.dimens.spacing8),
            state = state,
        ) {
            if (list.isNotEmpty()) {
                list.forEach {
                    item { TagListItem(it, onTagSelected = onTagSelected) }
                    item { SolberaDivider() }
                }
                // No "create" entry when a tag already has exactly the searched name
                if (list.any { it.name == searchValue }) {
                    // Exits the builder lambda early, so the create item below is never added. The
                    // match is case-sensitive: searching "food" beside a tag named "Food" still
                    // shows the create row.
                    return@LazyColumn
                }
                item { CreateTagListItem { onCreateTagClicked() } }
            } else {
                // Shown whatever the search text is, including when it is empty.
                item { CreateTagListItem { onCreateTagClicked() } } // empty state
            }
        }
    }
}

@Composable
private fun CreateTagListItem(onClick: () -> Unit) {
    // heightIn sits before the paddings, so the 56.dp minimum includes them. clickable comes last,
    // so the touch and ripple area is the inner box without the padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(vertical = SolberaTheme.dimens.spacing12)
            .padding(end = SolberaTheme.dimens.spacing8)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative icon; the text beside it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_add_bold_filled),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
            tint = SolberaTheme.colors.action.actionN1,
        )
        // weight(1f) gives the label all width left after the 32.dp icon.
        Text(
            text = stringResource(R.string.single_tag_picker_create_tag),
            modifier = Modifier.weight(1f).padding(horizontal = SolberaTheme.dimens.spacing8),
            color = SolberaTheme.colors.grey.greyN1,
            overflow = TextOverflow.Visible,
            style = SolberaTheme.typography.body1.bold,
        )
    }
}

@Composable
private fun TagListItem(tag: Tag, onTagSelected: (Tag) -> Unit) {
    // Archived tags (archivedAt set) stay listed but have clicks disabled, so onTagSelected only
    // ever receives unarchived tags.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .padding(vertical = SolberaTheme.dimens.spacing12)
            .padding(end = SolberaTheme.dimens.spacing8)
            .clickable(tag.archivedAt == null) { onTagSelected(tag) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only INVOICE_CLIENT tags get a leading icon, so names of other tags start at the row's
        // left edge.
        if (tag.type == Tag.TagType.INVOICE_CLIENT) {
            Icon(
                painter = painterResource(R.drawable.ic_accountant_circle_filled),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = SolberaTheme.colors.invoice.invoiceN1,
            )
        }
        Text(
            text = tag.name,
            modifier = Modifier.weight(1f).padding(horizontal = SolberaTheme.dimens.spacing8),
            color = if (tag.archivedAt == null) {
                SolberaTheme.colors.grey.greyN1
            } else {
                SolberaTheme.colors.grey.greyN3
            },
            overflow = TextOverflow.Visible,
            style = SolberaTheme.typography.body1.bold,
        )
        // Trailing lock marker for archived tags. It has no size modifier, unlike the 32.dp
        // leading icons.
        if (tag.archivedAt != null) {
            Icon(
                painter = painterResource(R.drawable.ic_lock_information_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.grey.greyN3,
            )
        }
    }
}
