package fr.solbera.designsystem.guide.input.chip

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
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemChipInputScreen(
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_chip_input_title),
        onBackClicked = onBackClicked,
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(state = rememberScrollState())
                .fillMaxSize()
                .padding(horizontal = SolberaTheme.dimens.spacing16)
                .padding(bottom = SolberaTheme.dimens.spacing16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is created inside the Column's content, so it stays for as long as this
            // screen is composed. Leaving the screen or recreating the activity resets every field
            // to its default.
            val screenState = rememberScreenState()
            InputSwitchRow(label = "Enabled", checked = screenState.enabled, onCheckedChange = { screenState.enabled = it })
            // isError is a bare MutableState, so it is read and written through .value. Reading
            // .value here is what makes the switch recompose when the flag changes.
            InputSwitchRow(label = "Error", checked = screenState.isError.value) {
                screenState.isError.value = it
            }
            InputTextField(label = "Label", value = screenState.label) { screenState.label = it }
            InputTextField(label = "Error", value = screenState.errorText) { screenState.errorText = it }
        }
    }
}

@Preview
@Composable
fun DesignSystemTextInputScreenPreview() {
    DesignSystemChipInputScreen(onBackClicked = {})
}

/**
 * The remember call takes no keys, so this call site always gets the same instance across
 * recompositions.
 */
@Composable
internal fun rememberScreenState() =
    remember {
        DesignSystemChipInputScreenState()
    }
