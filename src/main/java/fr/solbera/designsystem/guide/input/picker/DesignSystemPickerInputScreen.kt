/*
 * Builds the picker input demo: a scaffold with a back button and a title, wrapping a scrollable
 * column that shows one picker input above controls that change its look. The caller owns the
 * displayed value and both click handlers. The label, enabled flag and icon toggle live in a
 * remembered screen state object, so the switches and text field below recompose the picker
 * directly.
 */
package fr.solbera.designsystem.guide.input.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.guide.InputSwitchRow
import fr.solbera.designsystem.guide.InputTextField
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.picker.SolberaPickerInput
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * Relies on the default value, so the preview picker shows no text and its clicks do nothing.
 */
@Preview
@Composable
private fun DesignSystemInputPickerScreenPreview() {
    DesignSystemPickerInputScreen(
        onPickerClicked = {},
        onBackClicked = {},
    )
}

@Composable
fun DesignSystemPickerInputScreen(
    value: String? = "",
    onPickerClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        onBackClicked = onBackClicked,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(id = R.string.design_system_guide_picker_input_title),
    ) {
        // Created inside the scaffold content, so it keeps its values across recompositions but
        // resets when this screen leaves the composition.
        val state = rememberScreenState()
        Column(
            modifier = it
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(
                    horizontal = SolberaTheme.dimens.spacing16,
                )
                .padding(bottom = SolberaTheme.dimens.spacing16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SolberaPickerInput(
                label = state.label,
                enabled = state.enabled,
                icon = if (state.showIcon) R.drawable.ic_account_balance_filled else null,
                value = value.orEmpty(),
                onClick = onPickerClicked,
            )
            // Each control writes straight into the shared state, which recomposes the picker
            // above with the new setting.
            InputSwitchRow(label = "Enabled", checked = state.enabled, onCheckedChange = { state.enabled = it })
            InputSwitchRow(label = "Icon", checked = state.showIcon, onCheckedChange = { state.showIcon = it })
            InputTextField("Label", value = state.label, onValueChange = { state.label = it })
        }
    }
}

/**
 * Keyed on nothing, so the same state instance is returned on every recomposition of the caller.
 */
@Composable
private fun rememberScreenState() = remember {
    DesignSystemInputPickerScreenState()
}
