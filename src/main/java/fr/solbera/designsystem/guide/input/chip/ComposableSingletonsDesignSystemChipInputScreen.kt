/*
 * Builds a scrollable preview of the chip input component, with controls under it that edit one
 * shared screen state. The lambda gets that state from rememberScreenState and feeds
 * SolberaChipInput its label, hint, enabled flag, chips, error flag, chip type and error text. A
 * button, two switch rows and three text fields write back into the same state, so each edit
 * recomposes the preview. While showDialogChipType is true, a chip type dialog is drawn outside
 * the Column, and dismissing it clears the flag.
 */
package fr.solbera.designsystem.guide.input.chip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.guide.chip.DialogChoiceChipType
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.input.chip.SolberaChipInput

object ComposableSingletonsDesignSystemChipInputScreen {

  /**
   * Takes the caller's modifier and appends scroll, fill and padding to it, so the caller's
   * modifiers come first in the chain.
   */
  internal val `lambda$724493190`: @Composable (
    modifier: Modifier
  ) -> Unit = { modifier: Modifier ->
    val state: DesignSystemChipInputScreenState = rememberScreenState()
    Column(
      modifier = modifier.verticalScroll(rememberScrollState()).fillMaxSize()
        .padding(horizontal = SolberaTheme.dimens.spacing16).padding(bottom = SolberaTheme.dimens.spacing16),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Chip interactions are ignored in the guide; only the state controls below drive the preview
      SolberaChipInput(
        label = state.label,
        placeholder = state.hint,
        enabled = state.enabled,
        chips = state.chipsValue,
        errors = remember(state.isError.value, state.chipsValue.value) {
          // Computed again whenever Error is toggled or the chips change: with Error on, the
          // first chip, if any, is selected. Turning Error off clears this selection.
          mutableStateOf<List<String>>(if (state.isError.value) state.chipsValue.value.take(1)
              else emptyList())
        },
        chipType = state.chipType.value,
        errorMessage = state.errorText,
        onFocusChanged = {
        },
        onTextChange = {
        },
        onChipDeleted = {
        }
      )
      // Only sets the flag; the dialog is drawn after the Column, so it does not scroll with the
      // controls.
      SolberaButton(
        onClick = {
          state.showDialogChipType = true
        },
        modifier = Modifier.fillMaxWidth().padding(SolberaTheme.dimens.spacing8),
        label = "Change chip type"
      )
      InputSwitchRow(label = "Enabled", checked = state.enabled, onCheckedChange = {
        state.enabled = it
      })
      // Writes isError.value, which is one of the remember keys for errors above, so each toggle
      // recomputes the error selection.
      InputSwitchRow(label = "Error", checked = state.isError.value, onCheckedChange = {
        state.isError.value = it
      })
      // The trailing lambda is the value-change callback, and each edit goes straight into the
      // state that the chip input above reads.
      InputTextField(label = "Define label", value = state.label) {
        state.label = it
      }
      InputTextField(label = "Define hint", value = state.hint) {
        state.hint = it
      }
      InputTextField(label = "Define error", value = state.errorText) {
        state.errorText = it
      }
    }

    if (state.showDialogChipType) {
      // Receives the chipType holder itself, not its current value. SolberaChipInput reads
      // chipType.value, so a new value in that holder recomposes the preview.
      DialogChoiceChipType(onDismissRequest = {
        state.showDialogChipType = false
      }, chipType = state.chipType)
    }
  }
}
