/*
 * Shows the chip input guide page in a white SolberaScaffold with a back button and a localized
 * title, and hands the back click straight to the caller; a preview renders it with an empty
 * handler.
 */
package fr.solbera.designsystem.guide.input.chip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.solbera.designsystem.R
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
        content = ComposableSingletonsDesignSystemChipInputScreen.`lambda$724493190`,
    )
}

@Preview
@Composable
fun DesignSystemTextInputScreenPreview() {
    DesignSystemChipInputScreen(onBackClicked = {})
}

@Composable
internal fun rememberScreenState() =
    remember {
        // With no keys, this one state object lasts as long as the call stays in the composition,
        // but it is not saved across configuration changes.
        DesignSystemChipInputScreenState()
    }
