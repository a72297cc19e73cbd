package fr.solbera.designsystem.guide.list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemListItemScreen(
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        scaffoldType = SolberaScaffoldType.White,
        backButton = SolberaTopBarBackButtonType.Back,
        title = stringResource(R.string.design_system_guide_list_item_title),
        onBackClicked = onBackClicked,
    ) {
        // verticalScroll comes before padding, so the padding sits inside the scrolling content
        // and scrolls with it rather than framing the viewport.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(SolberaTheme.space.smx2),
        ) {
            // Kept with plain remember, so the toggles survive recomposition but reset when the
            // activity is recreated, for example on rotation.
            val state = rememberListItemScreenState()

            DesignSystemSection(title = "Conteneur") {
            }

            DesignSystemSection(title = "Contenu") {
            }

            // Each switch flips its observable flag, and the write recomposes whatever reads it.
            SwitchWithLabel(
                text = "Accès",
                selected = state.isEnabled,
                onClick = {
                    state.isEnabled = !state.isEnabled
                },
            )

            SwitchWithLabel(
                text = "État",
                selected = state.isSelected,
                onClick = {
                    state.isSelected = !state.isSelected
                },
            )
        }
    }
}

@Composable
private fun rememberListItemScreenState() = remember {
    DesignSystemListItemScreenState()
}

/**
 * The tall preview height lets the whole column show without scrolling.
 */
@Preview(heightDp = 1200)
@Composable
fun DesignSystemListItemScreenPreview() {
    DesignSystemListItemScreen(
        onBackClicked = {},
    )
}
