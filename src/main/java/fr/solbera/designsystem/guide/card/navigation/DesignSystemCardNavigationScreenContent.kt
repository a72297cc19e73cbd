package fr.solbera.designsystem.guide.card.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import fr.solbera.designsystem.R
import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.card.navigation.SolberaCardNavigation
import fr.solbera.designsystem.theme.organism.card.navigation.SolberaCardNavigationListItemFactory

/**
 * Guide screen showing a SolberaCardNavigation preview at the top, followed by switches and text
 * fields for each of its parameters.
 */
@Composable
fun DesignSystemCardNavigationScreenContent(modifier: Modifier) {

    // The preview and every input below read and write this one state holder, so each input edits
    // the card shown above it.
    val screenState = rememberScreenState()

    // The column scrolls because the preview plus all inputs are taller than the screen.
    // imePadding is applied last so the text fields near the bottom can be scrolled above the soft
    // keyboard.
    Column(
        modifier =
            modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(horizontal = SolberaTheme.dimens.spacing16)
                .padding(bottom = SolberaTheme.dimens.spacing16)
                .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Preview
        SolberaCardNavigation(
            enabled = screenState.enabled,
            locked = screenState.locked,
            leftIconRes = screenState.leftIconRes,
            leftIlluRes = screenState.leftIlluRes,
            rightNotificationIconVisible = screenState.notificationIconVisible,
            title = screenState.title,
            titleSkeletonVisible = screenState.titleSkeletonVisible,
            navigationIconVisible = screenState.navigationIconVisible,
            content = screenState.content,
            contentSuccess = screenState.success,
            contentSkeletonVisible = screenState.contentSkeletonVisible,
            contentSingleLine = screenState.contentSingleLine,
            items = List(screenState.allItems) { SolberaCardNavigationListItemFactory.getSolberaCardNavigationListItem(it) },
            maxShownItems = screenState.maxShownItems,
            notShownItemsSubtitleSingular = screenState.notShownItemsSubtitleSingular,
            notShownItemsSubtitlePlural = screenState.notShownItemsSubtitlePlural,
            itemsSubtitleClickable = screenState.itemsSubtitleClickable,
            itemsSkeletonVisible = screenState.itemsSkeletonVisible,
            footerText = screenState.solberaButtonText,
            footerSkeletonVisible = screenState.solberaButtonSkeletonVisible,
        )
        // Inputs
        InputSwitchRow(
            text = "Enabled",
            checked = screenState.enabled,
            toggle = { screenState.enabled = it },
        )
        InputSwitchRow(
            text = "Locked",
            checked = screenState.locked,
            toggle = { screenState.locked = it },
        )
        InputSwitchRow(
            text = "Notification Icon",
            checked = screenState.notificationIconVisible,
            toggle = { screenState.notificationIconVisible = it },
        )
        // On/off is derived from whether a resource is set, so the switch state and the preview
        // stay in step. Turning it on always picks the same drawable.
        InputSwitchRow(
            text = "Icon left",
            checked = screenState.leftIconRes != null,
            toggle = {
                if (it) {
                    screenState.leftIconRes = R.drawable.ic_warning_shield_filled
                } else {
                    screenState.leftIconRes = null
                }
            },
        )
        // Same pattern as the left icon: a non-null illustration resource means on, and null hides
        // it.
        InputSwitchRow(
            text = "Illu left",
            checked = screenState.leftIlluRes != null,
            toggle = {
                if (it) {
                    screenState.leftIlluRes = R.drawable.illu_wallet_adviser_photo_placeholder
                } else {
                    screenState.leftIlluRes = null
                }
            },
        )
        // success is three-state: true shows the success icon, false the error icon, null neither.
        // Switching this on replaces an error state, and switching it off clears to null rather
        // than to false.
        InputSwitchRow(
            text = "Success icon",
            checked = screenState.success == true,
            toggle = {
                if (it) {
                    screenState.success = true
                } else {
                    screenState.success = null
                }
            },
        )
        // Mirrors the success switch on the same field, so at most one of the two is ever checked.
        // Switching it off clears to null, which also leaves the success switch off.
        InputSwitchRow(
            text = "Error icon",
            checked = screenState.success == false,
            toggle = {
                if (it) {
                    screenState.success = false
                } else {
                    screenState.success = null
                }
            },
        )
        InputTextField(
            text = "Title",
            value = screenState.title,
            updateValue = { screenState.title = it },
        )
        InputSwitchRow(
            text = "Title Skeleton",
            checked = screenState.titleSkeletonVisible,
            toggle = { screenState.titleSkeletonVisible = it },
        )
        InputSwitchRow(
            text = "Navigation Icon",
            checked = screenState.navigationIconVisible,
            toggle = { screenState.navigationIconVisible = it },
        )
        InputTextField(
            text = "Content",
            value = screenState.content,
            updateValue = { screenState.content = it },
        )
        InputSwitchRow(
            text = "Content Skeleton",
            checked = screenState.contentSkeletonVisible,
            toggle = { screenState.contentSkeletonVisible = it },
        )
        InputSwitchRow(
            text = "Content Single Line",
            checked = screenState.contentSingleLine,
            toggle = { screenState.contentSingleLine = it },
        )
        // Empty or non-numeric text parses to 0, so clearing the field gives the preview an empty
        // item list and the field then shows "0". The count sets how many factory items the
        // preview builds, one per index from 0.
        InputTextField(
            text = "All Items",
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            value = screenState.allItems.toString(),
            updateValue = {
                screenState.allItems = it.toIntOrNull() ?: 0
            },
        )
        // Parsed the same way as the item count: empty or non-numeric input becomes 0. The preview
        // receives the raw number.
        InputTextField(
            text = "Max Shown Items",
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            value = screenState.maxShownItems.toString(),
            updateValue = {
                screenState.maxShownItems = it.toIntOrNull() ?: 0
            },
        )
        InputTextField(
            text = "Not Shown Items Subtitle Singular",
            value = screenState.notShownItemsSubtitleSingular,
            updateValue = { screenState.notShownItemsSubtitleSingular = it },
        )
        InputTextField(
            text = "Not Shown Items Subtitle Plural",
            value = screenState.notShownItemsSubtitlePlural,
            updateValue = { screenState.notShownItemsSubtitlePlural = it },
        )
        InputTextField(
            text = "Items Subtitle Clickable",
            value = screenState.itemsSubtitleClickable,
            updateValue = { screenState.itemsSubtitleClickable = it },
        )
        InputSwitchRow(
            text = "Items Skeleton",
            checked = screenState.itemsSkeletonVisible,
            toggle = { screenState.itemsSkeletonVisible = it },
        )
        InputTextField(
            text = "Solbera Button",
            value = screenState.solberaButtonText,
            updateValue = { screenState.solberaButtonText = it },
        )
        InputSwitchRow(
            text = "Solbera Button Skeleton",
            checked = screenState.solberaButtonSkeletonVisible,
            toggle = { screenState.solberaButtonSkeletonVisible = it },
        )
    }
}
