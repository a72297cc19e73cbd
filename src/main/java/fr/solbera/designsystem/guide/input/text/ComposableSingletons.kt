/*
 * Builds a scrollable preview screen that shows one SolberaTextInput, with controls below it that
 * change how that input is displayed. A single state object from rememberScreenState feeds every
 * parameter of the input. Each switch and text field reads from that object and writes back into
 * it, so any change to a control recomposes the input with the new values. A button sets a flag
 * that shows a popup for choosing the input type. The popup gets a callback that clears the flag
 * again.
 */
package fr.solbera.designsystem.guide.input.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.text.SolberaTextInput

internal object ComposableSingletons {
    internal object DesignSystemTextInputScreenLambdas {
        /**
         * The caller's Modifier is applied first, before the scroll and the two paddings are
         * added.
         */
        internal val textInputScreenContent: @Composable (Modifier) -> Unit = { modifier: Modifier ->
            val state = rememberScreenState()
            if (state.showPopupInputType) {
                // The popup is emitted outside the Column, and only while the flag is true. It
                // gets the inputType holder itself, not its value. remember(state) keeps the same
                // dismiss lambda across recompositions for as long as the state object stays the
                // same.
                PopupChoiceInputType(remember(state) { { state.showPopupInputType = false } }, state.inputType)
            }
            Column(
                modifier =
                    modifier
                        .verticalScroll(rememberScrollState())
                        .fillMaxSize()
                        .padding(horizontal = SolberaTheme.dimens.spacing16)
                        .padding(bottom = SolberaTheme.dimens.spacing16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // maxLength is fixed at 20 and no control changes it. onTextChange is a remembered
                // no-op, so typed text is never stored in the screen state. isError is passed as
                // its holder, while inputType is passed as .value.
                SolberaTextInput(
                    label = state.label,
                    placeholder = state.hint,
                    footerText = state.footer,
                    enabled = state.enabled,
                    isErrorState = state.isError,
                    inputType = state.inputType.value,
                    errorMessage = state.errorText,
                    prefix = state.prefix,
                    suffix = state.suffix,
                    maxLength = 20,
                    showCounter = state.showCounter,
                    onTextChange = remember { {} },
                )
                // Clicking only sets showPopupInputType. The recomposition that follows is what
                // shows the popup above.
                SolberaButton(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(SolberaTheme.dimens.spacing8),
                    onClick = remember(state) { { state.showPopupInputType = true } },
                    label = "Input type",
                )
                InputSwitchRow(
                    label = "Counter",
                    checked = state.showCounter,
                    onCheckedChange = remember(state) { { state.showCounter = it } },
                )
                InputSwitchRow(
                    label = "Enabled",
                    checked = state.enabled,
                    onCheckedChange = remember(state) { { state.enabled = it } },
                )
                // isError is a MutableState held directly, so both the checked value and the write
                // go through .value.
                InputSwitchRow(
                    label = "Error",
                    checked = state.isError.value,
                    onCheckedChange = remember(state) { { state.isError.value = it } },
                )
                // The switch state comes from the string rather than a flag. Turning it on sets
                // prefix to "€", so isNotEmpty() is true. Turning it off sets "", so it reads
                // false.
                InputSwitchRow(
                    label = "Prefix",
                    checked = state.prefix.isNotEmpty(),
                    onCheckedChange = remember(state) { { state.prefix = if (it) "€" else "" } },
                )
                InputSwitchRow(
                    label = "Suffix",
                    checked = state.suffix.isNotEmpty(),
                    onCheckedChange = remember(state) { { state.suffix = if (it) "€" else "" } },
                )
                // Each keystroke is written straight into state.label, which immediately updates
                // the label of the preview input.
                InputTextField(
                    label = "Label",
                    value = state.label,
                    onValueChange = remember(state) { { state.label = it } },
                )
                InputTextField(
                    label = "Hint",
                    value = state.hint,
                    onValueChange = remember(state) { { state.hint = it } },
                )
                InputTextField(
                    label = "Footer",
                    value = state.footer,
                    onValueChange = remember(state) { { state.footer = it } },
                )
                // This edits errorText, which goes to errorMessage. The Error switch above is
                // separate and only flips isError.
                InputTextField(
                    label = "Error",
                    value = state.errorText,
                    onValueChange = remember(state) { { state.errorText = it } },
                )
            }
        }
    }
}
