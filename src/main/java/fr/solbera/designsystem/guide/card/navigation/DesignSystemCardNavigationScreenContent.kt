/*
 * Renders a live preview of a navigation card above a column of controls that edit its parameters.
 * The state holder from rememberScreenState is the one shared piece of state: the preview reads
 * its properties, and every switch or text field writes one of them in its callback. Some controls
 * change how values are shaped before they reach the card: nullable drawable ids, a three-way
 * success flag, and item counts parsed from text and kept at zero or above.
 */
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

    // The preview and all the inputs below read and write this one holder, so each control's
    // callback is what changes the card.
    val screenState = rememberScreenState()

    // imePadding comes last in the chain, after verticalScroll, so the keyboard inset becomes
    // extra space the column can scroll through, and the lower text fields can still be scrolled
    // above the keyboard.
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
            isEnabled = screenState.enabled,
            isLocked = screenState.locked,
            leftIcon = screenState.leftIconRes,
            illustration = screenState.leftIlluRes,
            showDot = screenState.notificationIconVisible,
            title = screenState.title,
            isTitleSkeleton = screenState.titleSkeletonVisible,
            showArrow = screenState.navigationIconVisible,
            content = screenState.content,
            isSuccess = screenState.success,
            isContentSkeleton = screenState.contentSkeletonVisible,
            singleLine = screenState.contentSingleLine,
            items = List(screenState.allItems.coerceAtLeast(0)) { SolberaCardNavigationListItemFactory.getSolberaCardNavigationListItem(it.toLong()) },
            skeletonItemCount = screenState.maxShownItems.coerceAtLeast(0),
            itemLabel = screenState.notShownItemsSubtitleSingular,
            itemsLabel = screenState.notShownItemsSubtitlePlural,
            subtitle = screenState.itemsSubtitleClickable,
            isListSkeleton = screenState.itemsSkeletonVisible,
            buttonText = screenState.solberaButtonText,
            isButtonSkeleton = screenState.solberaButtonSkeletonVisible,
        )
        // Inputs
        InputSwitchRow(
            label = "Enabled",
            checked = screenState.enabled,
            onCheckedChange = { screenState.enabled = it },
        )
        // Each plain switch mirrors one Boolean in the state: checked reads it and the callback
        // writes the new value back.
        InputSwitchRow(
            label = "Locked",
            checked = screenState.locked,
            onCheckedChange = { screenState.locked = it },
        )
        InputSwitchRow(
            label = "Notification Icon",
            checked = screenState.notificationIconVisible,
            onCheckedChange = { screenState.notificationIconVisible = it },
        )
        // The card receives a nullable drawable id, so null means no left icon and the switch is
        // shown checked whenever an id is set.
        InputSwitchRow(
            label = "Icon left",
            checked = screenState.leftIconRes != null,
            onCheckedChange = {
                if (it) {
                    screenState.leftIconRes = R.drawable.ic_warning_shield_filled
                } else {
                    screenState.leftIconRes = null
                }
            },
        )
        // Same pattern as the icon switch, using a fixed placeholder illustration as the value
        // when switched on.
        InputSwitchRow(
            label = "Illu left",
            checked = screenState.leftIlluRes != null,
            onCheckedChange = {
                if (it) {
                    screenState.leftIlluRes = R.drawable.illu_wallet_adviser_photo_placeholder
                } else {
                    screenState.leftIlluRes = null
                }
            },
        )
        // success has three states: true shows success, false shows error and null shows neither.
        // This switch owns only the true case, so turning it off clears the value to null instead
        // of setting it to false.
        InputSwitchRow(
            label = "Success icon",
            checked = screenState.success == true,
            onCheckedChange = {
                if (it) {
                    screenState.success = true
                } else {
                    screenState.success = null
                }
            },
        )
        // This switch shares the success value with the one above, which keeps the two exclusive.
        // Example: with Success on (true), turning Error on writes false, so the Success switch
        // renders unchecked. Turning either switch off writes null.
        InputSwitchRow(
            label = "Error icon",
            checked = screenState.success == false,
            onCheckedChange = {
                if (it) {
                    screenState.success = false
                } else {
                    screenState.success = null
                }
            },
        )
        // Free text is passed to the card unchanged, with no trimming or empty check here.
        InputTextField(
            label = "Title",
            value = screenState.title,
            onValueChange = { screenState.title = it },
        )
        InputSwitchRow(
            label = "Title Skeleton",
            checked = screenState.titleSkeletonVisible,
            onCheckedChange = { screenState.titleSkeletonVisible = it },
        )
        InputSwitchRow(
            label = "Navigation Icon",
            checked = screenState.navigationIconVisible,
            onCheckedChange = { screenState.navigationIconVisible = it },
        )
        InputTextField(
            label = "Content",
            value = screenState.content,
            onValueChange = { screenState.content = it },
        )
        InputSwitchRow(
            label = "Content Skeleton",
            checked = screenState.contentSkeletonVisible,
            onCheckedChange = { screenState.contentSkeletonVisible = it },
        )
        InputSwitchRow(
            label = "Content Single Line",
            checked = screenState.contentSingleLine,
            onCheckedChange = { screenState.contentSingleLine = it },
        )
        // The text is parsed with toIntOrNull, so "12" gives 12 while "" or "abc" gives 0. The
        // field then shows the stored number, so clearing it displays "0". A negative entry such
        // as "-3" is kept in state, but the preview raises it to 0. For a count of 3, the preview
        // builds items from factory ids 0L, 1L and 2L.
        InputTextField(
            label = "All Items",
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            value = screenState.allItems.toString(),
            onValueChange = {
                screenState.allItems = it.toIntOrNull() ?: 0
            },
        )
        // Parsed the same way as the item count: empty or non-numeric input becomes 0. The preview
        // receives the number raised to 0 when negative.
        InputTextField(
            label = "Max Shown Items",
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
            value = screenState.maxShownItems.toString(),
            onValueChange = {
                screenState.maxShownItems = it.toIntOrNull() ?: 0
            },
        )
        // This text reaches the card as itemLabel, and the next field's text reaches it as
        // itemsLabel.
        InputTextField(
            label = "Not Shown Items Subtitle Singular",
            value = screenState.notShownItemsSubtitleSingular,
            onValueChange = { screenState.notShownItemsSubtitleSingular = it },
        )
        InputTextField(
            label = "Not Shown Items Subtitle Plural",
            value = screenState.notShownItemsSubtitlePlural,
            onValueChange = { screenState.notShownItemsSubtitlePlural = it },
        )
        // Passed to the card as its subtitle parameter.
        InputTextField(
            label = "Items Subtitle Clickable",
            value = screenState.itemsSubtitleClickable,
            onValueChange = { screenState.itemsSubtitleClickable = it },
        )
        InputSwitchRow(
            label = "Items Skeleton",
            checked = screenState.itemsSkeletonVisible,
            onCheckedChange = { screenState.itemsSkeletonVisible = it },
        )
        // Passed to the card as buttonText, next to the switch that turns the button into a
        // skeleton.
        InputTextField(
            label = "Solbera Button",
            value = screenState.solberaButtonText,
            onValueChange = { screenState.solberaButtonText = it },
        )
        // The last switch in the column, so it sits lowest and depends on the scroll and keyboard
        // padding set on the column to stay reachable.
        InputSwitchRow(
            label = "Solbera Button Skeleton",
            checked = screenState.solberaButtonSkeletonVisible,
            onCheckedChange = { screenState.solberaButtonSkeletonVisible = it },
        )
    }
}
