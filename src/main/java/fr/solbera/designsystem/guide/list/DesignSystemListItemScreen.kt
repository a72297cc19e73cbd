/*
 * Builds the list item guide as a white SolberaScaffold with a back-button top bar, a title from
 * string resources and a fixed content block. The caller supplies the back action, so the hosting
 * fragment decides what going back means.
 */
package fr.solbera.designsystem.guide.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemListItemScreen(
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_list_item_title),
        onBackClicked = onBackClicked,
        content = listItemScreenContent,
    )
}

/**
 * remember keeps the same state holder across recompositions, so its fields keep their values
 * until this call leaves the composition; a configuration change starts over from the defaults.
 */
@Composable
internal fun rememberListItemScreenState() = remember {
    DesignSystemListItemScreenState()
}

/**
 * The preview passes a no-op back callback and a 1200 dp height so more of the content fits in one
 * frame.
 */
@Preview(heightDp = 1200)
@Composable
fun DesignSystemListItemScreenPreview() {
    DesignSystemListItemScreen(
        onBackClicked = {},
    )
}
