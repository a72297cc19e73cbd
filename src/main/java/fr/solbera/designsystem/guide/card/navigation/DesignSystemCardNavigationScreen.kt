/*
 * Builds the card navigation guide page as a white SolberaScaffold with a back-button top bar and
 * a localized title. The scaffold hands a modifier to its content slot, and that modifier is
 * passed on to the page content.
 */
package fr.solbera.designsystem.guide.card.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemCardNavigationScreen(onBackClicked: () -> Unit) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_card_navigation_title),
        onBackClicked = onBackClicked,
    ) {
        DesignSystemCardNavigationScreenContent(modifier = it)
    }
}

/**
 * The tall preview height lets the whole page render at once, and the back action does nothing.
 */
@Composable
@Preview(heightDp = 1300)
fun DesignSystemCardNavigationScreenPreview() {
    DesignSystemCardNavigationScreen(
        onBackClicked = {},
    )
}

/**
 * Remember with no keys creates the state holder once and returns the same instance on each
 * recomposition. The holder is dropped when the caller leaves the composition.
 */
@Composable
internal fun rememberScreenState() = remember {
    DesignSystemCardNavigationScreenState()
}
