/*
 * Builds the body of the date input guide page as a scrolling column with one SolberaDateInput at
 * the top, followed by switches and text fields that edit its properties live. Every control reads
 * from one remembered screen state and writes its changes back into it, so the date input shows
 * the new label, hint, footer, error, prefix or suffix. The caller passes in a Modifier that is
 * applied before scrolling.
 */
package fr.solbera.designsystem.guide.input.date

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.date.SolberaDateInput

@Suppress("ktlint:standard:function-naming")
object ComposableSingletonsDesignSystemDateInputScreen {
    /**
     * Exposed as a plain static field on the object, so every caller gets the same lambda
     * instance.
     */
    @JvmField
    val dateInputScreenContent: @Composable (Modifier) -> Unit =
        @Composable { modifier: Modifier ->
            val screenState = rememberScreenState()
            // The caller's modifier comes first, so it wraps the scroll container. The paddings
            // come after verticalScroll and sit inside the scrolled content, so the bottom
            // spacing16 gap appears after the last field.
            Column(
                modifier = Modifier
                    .then(modifier)
                    .verticalScroll(state = rememberScrollState())
                    .fillMaxSize()
                    .padding(horizontal = SolberaTheme.dimens.spacing16)
                    .padding(bottom = SolberaTheme.dimens.spacing16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Controlled input: it shows screenState.value, and onTextChange writes each edit
                // back.
                SolberaDateInput(
                    label = screenState.label,
                    placeholder = screenState.hint,
                    value = screenState.value,
                    hint = screenState.footer,
                    enabled = screenState.enabled,
                    isError = screenState.isError,
                    errorMessage = screenState.errorText,
                    prefix = screenState.prefix,
                    suffix = screenState.suffix,
                    onTextChange = { screenState.value = it },
                )
                InputSwitchRow(label = "Enabled", checked = screenState.enabled, onCheckedChange = { screenState.enabled = it })
                InputSwitchRow(label = "Error", checked = screenState.isError) {
                    screenState.isError = it
                }
                // The switch state comes from the text, so an empty prefix reads as off. Turning
                // it on stores "€" and turning it off stores "", which flips the switch on the
                // next read.
                InputSwitchRow(label = "Prefix", checked = screenState.prefix.isNotEmpty()) {
                    screenState.prefix = if (it) "€" else ""
                }
                // Same pattern as the prefix, writing to suffix.
                InputSwitchRow(label = "Suffix", checked = screenState.suffix.isNotEmpty()) {
                    screenState.suffix = if (it) "€" else ""
                }
                InputTextField(label = "Label", value = screenState.label) { screenState.label = it }
                InputTextField(label = "Hint", value = screenState.hint) { screenState.hint = it }
                InputTextField(label = "Footer", value = screenState.footer) { screenState.footer = it }
                InputTextField(label = "Error", value = screenState.errorText) { screenState.errorText = it }
            }
        }
}
