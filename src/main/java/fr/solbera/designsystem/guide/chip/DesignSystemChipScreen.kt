/*
 * Builds the chip guide screen and a dialog for picking a chip type. The screen puts the shared
 * chip content in a white scaffold with a back button and a localized title, and passes back
 * presses to the caller. The dialog writes the chosen type into caller-owned state, then asks to
 * be dismissed.
 */
package fr.solbera.designsystem.guide.chip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.solbera.designsystem.R as AppResources
import fr.solbera.designsystem.theme.molecules.chip.SolberaChipType
import fr.solbera.designsystem.theme.organism.dialogmenu.SolberaDialogMenu
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun DesignSystemChipScreen(
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        type = SolberaTopBarBackButtonType.Back,
        title = stringResource(AppResources.string.design_system_guide_chip_title),
        onBackClicked = onBackClicked,
        content = ComposableSingletonsDesignSystemChipScreen.chipScreenContent,
    )
}

@Composable
@Preview
fun DesignSystemChipScreenPreview() {
    DesignSystemChipScreen(
        onBackClicked = {},
    )
}

@Composable
fun DialogChoiceChipType(
    onDismissRequest: () -> Unit,
    chipType: MutableState<SolberaChipType>,
) {
    val values = listOf(SolberaChipType.Dark, SolberaChipType.Light, SolberaChipType.Tag)
    SolberaDialogMenu(
        modifier = Modifier,
        title = "Choose chip type",
        items = values.map { it::class.simpleName ?: "" },
        onItemClicked = remember(chipType, onDismissRequest) {
            { index: Int ->
                chipType.value = values[index]
                onDismissRequest()
            }
        },
        onBackClicked = remember(onDismissRequest) {
            {
                onDismissRequest()
            }
        },
    )
}

@Composable
internal fun rememberScreenState(): DesignSystemChipScreenState {
    // Creates the state once and keeps it across recompositions; it is lost when this call leaves
    // the composition.
    return remember {
        DesignSystemChipScreenState()
    }
}
