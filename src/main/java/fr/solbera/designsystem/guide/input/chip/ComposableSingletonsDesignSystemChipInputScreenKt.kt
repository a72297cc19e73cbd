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

object `ComposableSingletons$DesignSystemChipInputScreenKt` {

  /**
   * The padding sits inside the scroll, so the side and bottom spacing scroll with the content.
   * There is no top padding.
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
        hint = state.hint,
        enabled = state.enabled,
        chips = state.chipsValue,
        selectedChips = remember {
          // Computed only once, on first composition: with Error on, the first chip starts
          // selected, so chipsValue needs at least one entry then. Later toggles of Error leave
          // this selection unchanged.
          mutableStateOf<List<String>>(if (state.isError.value) listOf(
                state.chipsValue.value[0]
              ) else emptyList())
        },
        chipsType = state.chipType.value,
        error = state.errorText,
        onChipTypeChange = {
        },
        onLeadingIconClick = {
        },
        onTrailingIconClick = {
        }
      )
      SolberaButton(
        onClickListener = {
          state.showDialogChipType = true
        },
        modifier = Modifier.fillMaxWidth().padding(SolberaTheme.dimens.spacing8),
        text = "Change chip type"
      )
      InputSwitchRow(label = "Enabled", value = state.enabled, onValueChange = {
        state.enabled = it
      })
      // isError is read and written through .value, unlike enabled, label and hint.
      InputSwitchRow(label = "Error", value = state.isError.value, onValueChange = {
        state.isError.value = it
      })
      InputTextField(hint = "Define label", label = state.label) {
        state.label = it
      }
      InputTextField(hint = "Define hint", label = state.hint) {
        state.hint = it
      }
      InputTextField(hint = "Define error", label = state.errorText) {
        state.errorText = it
      }
    }

    if (state.showDialogChipType) {
      // Receives the chipType holder itself, not its current value. SolberaChipInput reads
      // chipType.value, so a new value in that holder recomposes the preview.
      DialogChoiceChipType(onDismiss = {
        state.showDialogChipType = false
      }, chipType = state.chipType)
    }
  }
}
