/*
 * Lays out the date input guide as a SolberaScaffold with a back button, the white style and a
 * localized title, and offers a helper that keeps one screen state holder per composition.
 */
package fr.solbera.designsystem.guide.input.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemDateInputScreen(
    onBackClicked: () -> Unit,
) {
    // The body is the shared dateInputScreenContent lambda from
    // ComposableSingletonsDesignSystemDateInputScreen, and onBackClicked is passed straight
    // through to the scaffold.
    SolberaScaffold(
        type = SolberaTopBarBackButtonType.Back,
        solberaScaffoldType = SolberaScaffoldType.White,
        title = stringResource(R.string.design_system_guide_date_input_title),
        onBackClicked = onBackClicked,
        content = ComposableSingletonsDesignSystemDateInputScreen.dateInputScreenContent,
    )
}

/**
 * The preview uses a no-op back action.
 */
@Composable
@Preview
fun DesignSystemInputDateScreenPreview() {
    DesignSystemDateInputScreen(
        onBackClicked = { },
    )
}

/**
 * remember keeps the same holder across recompositions but does not save it, so recreating the
 * composition resets every field to its default.
 */
@Composable
internal fun rememberScreenState() = remember { DesignSystemInputDateScreenState() }
