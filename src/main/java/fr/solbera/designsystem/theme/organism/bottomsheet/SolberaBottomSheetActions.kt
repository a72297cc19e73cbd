/*
 * Shows a modal bottom sheet that lists tappable action rows and single-choice data rows, with an
 * optional title, subtitle and search field above them. SolberaBottomSheetActions holds the search
 * query, derives the filtered list from it, and picks a row composable for each
 * SolberaBottomSheetItem by its subtype. Data rows get the sheet's onDismissRequest, so choosing
 * one closes the sheet before the item's own callback runs, while action rows only run their
 * callback. A divider separates neighbouring rows.
 */
package fr.solbera.designsystem.theme.organism.bottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.atoms.divider.SolberaDivider
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput

@Composable
fun SolberaBottomSheetActionItem(
    item: SolberaBottomSheetItem.SolberaBottomSheetActionItem
) {
    // Remembered per item so clickable gets the same lambda across recompositions while the item
    // is unchanged; a null item.onClick leaves the row clickable but makes a tap do nothing.
    val onClick: () -> Unit = remember(item) {
        {
            item.onClick?.invoke()
        }
    }
    // The text fills whatever width the icon leaves, so the icon sits at the start of the row even
    // though the arrangement is centred.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(SolberaTheme.dimens.spacing48),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No content description, because the title text beside the icon carries the label.
        Icon(
            painter = painterResource(item.iconRes),
            contentDescription = null,
            tint = SolberaTheme.colors.grey.greyN1
        )
        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = SolberaTheme.dimens.spacing8),
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.body2.semiBold
        )
    }
}

@Composable
fun SolberaBottomSheetDataItem(
    item: SolberaBottomSheetItem.SolberaBottomSheetDataItem,
    onDismissRequest: () -> Unit
) {
    // The sheet is dismissed first, then the item's callback runs; keying on both inputs rebuilds
    // the lambda if either changes.
    val onClick: () -> Unit = remember(onDismissRequest, item) {
        {
            onDismissRequest()
            item.onClick?.invoke()
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .height(SolberaTheme.dimens.spacing48),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The radio button gets the same dismiss-then-callback order, so tapping the radio itself
        // acts like tapping anywhere on the row.
        val onRadioClick: () -> Unit = remember(onDismissRequest, item) {
            {
                onDismissRequest()
                item.onClick?.invoke()
            }
        }
        // Both states use the same grey, so selection shows only through the filled dot and not
        // through a colour change.
        RadioButton(
            selected = item.selected,
            onClick = onRadioClick,
            modifier = Modifier.width(24.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = SolberaTheme.colors.grey.greyN1,
                unselectedColor = SolberaTheme.colors.grey.greyN1,
            )
        )
        // Data titles stop at two lines with an ellipsis, whereas action titles have no line
        // limit.
        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = SolberaTheme.dimens.spacing8),
            color = SolberaTheme.colors.grey.greyN1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = SolberaTheme.typography.body2.semiBold
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SolberaBottomSheetActions(
    sheetState: SheetState = rememberModalBottomSheetState(),
    containerColor: Color = SolberaTheme.colors.white.white,
    contentColor: Color = contentColorFor(containerColor),
    title: String? = null,
    subtitle: String? = null,
    userScrollEnabled: Boolean = false,
    actionItems: List<SolberaBottomSheetItem>,
    isSearchModeVisible: Boolean = false,
    onDismissRequest: () -> Unit = {},
) {
    // The query outlives recompositions and is not reset when actionItems or the search flag
    // change.
    var currentSearchQuery by remember { mutableStateOf("") }
    // derivedStateOf reads currentSearchQuery, so typing recomputes the list, and the remember
    // keys rebuild it when the list or the search flag change. Matching compares the whole label,
    // ignoring case: with labels "Camera" and "Camera roll", the query "camera" keeps only
    // "Camera". A blank query or a hidden search field returns the list unchanged.
    val filteredActionItems by remember(isSearchModeVisible, actionItems) {
        derivedStateOf {
            if (currentSearchQuery.isNotBlank() && isSearchModeVisible) {
                actionItems.filter { it.label.equals(currentSearchQuery, ignoreCase = true) }
            } else {
                actionItems
            }
        }
    }
    // The drag handle is turned off and only the top corners are rounded.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = SolberaTheme.dimens.spacing16, topEnd = SolberaTheme.dimens.spacing16),
        containerColor = containerColor,
        contentColor = contentColor,
        dragHandle = null
    ) {
        // Scrolling is off by default, so a list taller than the sheet can't be scrolled unless
        // the caller enables it.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            userScrollEnabled = userScrollEnabled
        ) {
            // The top spacer belongs to the title item, so without a title the subtitle or search
            // field starts right at the top of the sheet.
            title?.let { title ->
                item {
                    Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing32))
                    Text(
                        text = title,
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.extraBold
                    )
                }
            }
            subtitle?.let { subtitle ->
                item {
                    Text(
                        text = subtitle,
                        color = SolberaTheme.colors.grey.greyN1,
                        style = SolberaTheme.typography.body2.semiBold
                    )
                }
            }
            // The field only reports text changes; the filtering happens in filteredActionItems.
            if (isSearchModeVisible) {
                item {
                    SolberaTextInput(
                        onTextChange = { query ->
                            currentSearchQuery = query
                        }
                    )
                }
            }
            // Each row and each divider is its own lazy item, with no keys given.
            filteredActionItems.forEachIndexed { index, item ->
                item {
                    when (item) {
                        is SolberaBottomSheetItem.SolberaBottomSheetActionItem -> SolberaBottomSheetActionItem(item)
                        is SolberaBottomSheetItem.SolberaBottomSheetDataItem -> SolberaBottomSheetDataItem(
                            item = item,
                            onDismissRequest = onDismissRequest
                        )
                    }
                }
                // Adds a divider after every row except the last, so an empty or one-item list
                // gets none.
                if (index != filteredActionItems.size - 1) {
                    item {
                        SolberaDivider()
                    }
                }
            }
            // The bottom spacer is always added, even when there are no rows.
            item {
                Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing32))
            }
        }
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
fun SolberaBottomSheetActionsPreview() {
    // A standard sheet state that starts expanded shows the content open in the preview. The three
    // action rows have no onClick, and search stays hidden.
    SolberaBottomSheetActions(
        sheetState = rememberStandardBottomSheetState(
            initialValue = SheetValue.Expanded
        ),
        title = "Test d'un titre",
        subtitle = "Test d'un sous-titre",
        actionItems = listOf(
            SolberaBottomSheetItem.SolberaBottomSheetActionItem("Item 1", R.drawable.ic_camera_filled),
            SolberaBottomSheetItem.SolberaBottomSheetActionItem("Item 2", R.drawable.ic_profile_flat_circle_filled),
            SolberaBottomSheetItem.SolberaBottomSheetActionItem("Item 3", R.drawable.ic_account_balance_filled),
        )
    )
}
