/*
 * Builds a guide screen for the list item component: a scrollable column with a preview of a
 * headline and a list item on a white background, followed by switches and text fields. Every
 * control reads and writes one DesignSystemListItemScreenState from rememberListItemScreenState,
 * and the preview takes its arguments from the same state, so the controls edit the state and the
 * preview reads it back.
 */
package fr.solbera.designsystem.guide.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fr.solbera.designsystem.R
import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.list.SolberaListHeadline
import fr.solbera.designsystem.theme.molecules.list.SolberaListItem
import fr.solbera.designsystem.theme.molecules.list.SolberaListItemType

// Preview of a list item followed by the controls that edit its state.
internal val listItemScreenContent: @Composable (Modifier) -> Unit = { modifier: Modifier ->
    val state: DesignSystemListItemScreenState = rememberListItemScreenState()
    Column(modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .padding(horizontal = SolberaTheme.dimens.spacing16)
            .padding(bottom = SolberaTheme.dimens.spacing16), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The white background wraps only the headline and the item, so the preview stands apart
        // from the controls below it.
        Column(modifier = Modifier.background(SolberaTheme.colors.white.white)) {
            SolberaListHeadline(state.headlineTitle)
            // Arguments are passed by position, and the nulls fill slots this screen does not
            // drive. Status right goes through ifBlank, so an empty or whitespace-only field sends
            // null, while the other text values are sent as typed. The trailing empty lambda means
            // clicks on the item do nothing here.
            SolberaListItem(
                if (state.isCheckbox) {
                    // The checkbox is fixed at true and its callback is empty, so tapping it in
                    // the preview does not change it.
                    SolberaListItemType.Checkbox(true, {
                    })
                } else {
                    // The Default type takes a single colour, here greyN6, the same grey passed
                    // again further down the argument list.
                    SolberaListItemType.Default(SolberaTheme.colors.grey.greyN6)
                },
                state.showNotificationBadge,
                R.drawable.ic_card_right_filled,
                SolberaTheme.colors.grey.greyN1,
                SolberaTheme.colors.grey.greyN6,
                null,
                null,
                state.title,
                state.statusLeft,
                null,
                state.subtitleLeft,
                null,
                state.amount,
                SolberaTheme.colors.green.kiwiN1,
                false,
                state.statusRight.ifBlank { null },
                null,
                state.subtitleRight,
                null,
                if (state.showContentIcons) {
                    // When the switch is on, the preview gets these four two-tone icons in this
                    // order, which lets the item's icon row be checked with several entries.
                    listOf(R.drawable.ic_link_circle_two_tone,
                            R.drawable.ic_message_circle_two_tone,
                            R.drawable.ic_comment_circle_two_tone,
                            R.drawable.ic_tag_circle_two_tone)
                } else {
                    // An empty list is sent rather than null when the switch is off.
                    emptyList()
                },
                state.isEnabled,
                state.isSelected,
                state.isChild,
                {}
            )
        }
        // Each switch writes only its own field, so toggling one leaves every other setting as it
        // was.
        InputSwitchRow(label = "Is Checkbox type", checked = state.isCheckbox, onCheckedChange = {
            state.isCheckbox = it
        })
        InputSwitchRow(label = "Show notification badge", checked = state.showNotificationBadge, onCheckedChange = {
            state.showNotificationBadge = it
        })
        InputSwitchRow(label = "Show sub icon", checked = state.showSubIcon, onCheckedChange = {
            state.showSubIcon = it
        })
        InputSwitchRow(label = "Show content icons", checked = state.showContentIcons, onCheckedChange = {
            state.showContentIcons = it
        })
        InputSwitchRow(label = "Is enabled", checked = state.isEnabled, onCheckedChange = {
            state.isEnabled = it
        })
        InputSwitchRow(label = "Is selected", checked = state.isSelected, onCheckedChange = {
            state.isSelected = it
        })
        InputSwitchRow(label = "Is child", checked = state.isChild, onCheckedChange = {
            state.isChild = it
        })
        // Each text field writes the raw input into its field on every change, with no trimming or
        // validation.
        InputTextField(label = "Headline title", value = state.headlineTitle, onValueChange = {
            state.headlineTitle = it
        })
        InputTextField(label = "Title", value = state.title, onValueChange = {
            state.title = it
        })
        InputTextField(label = "Status left", value = state.statusLeft, onValueChange = {
            state.statusLeft = it
        })
        InputTextField(label = "Subtitle left", value = state.subtitleLeft, onValueChange = {
            state.subtitleLeft = it
        })
        // Amount is free text and is shown as typed, drawn in the kiwiN1 green passed next to it.
        InputTextField(label = "Amount", value = state.amount, onValueChange = {
            state.amount = it
        })
        InputTextField(label = "Status right", value = state.statusRight, onValueChange = {
            state.statusRight = it
        })
        // Subtitle right is passed unchanged, so unlike status right, a blank value here reaches
        // the item as a blank string.
        InputTextField(label = "Subtitle right", value = state.subtitleRight, onValueChange = {
            state.subtitleRight = it
        })
    }
}
