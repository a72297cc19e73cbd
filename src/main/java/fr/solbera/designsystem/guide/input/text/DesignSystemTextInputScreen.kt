/*
 * Builds the text-input guide screen and its helpers. DesignSystemTextInputScreen puts a stored
 * content lambda inside a white SolberaScaffold with a back button and a resource title.
 * PopupChoiceInputType opens a dialog of radio rows that writes the chosen input type into a
 * MutableState owned by the caller and then closes. rememberScreenState keeps one screen state per
 * composition.
 */
package fr.solbera.designsystem.guide.input.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import fr.solbera.designsystem.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.input.text.SolberaInputTextType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

/**
 * The empty lambda gives the preview a back button that does nothing.
 */
@Preview
@Composable
fun DesignSystemInputTextScreenPreview() {
    DesignSystemTextInputScreen {}
}

@Composable
fun DesignSystemTextInputScreen(
    onBackClicked: () -> Unit,
) {
    SolberaScaffold(
        solberaScaffoldType = SolberaScaffoldType.White,
        title = stringResource(id = R.string.design_system_guide_text_input_title),
        type = SolberaTopBarBackButtonType.Back,
        onBackClicked = onBackClicked,
        content = ComposableSingletons.DesignSystemTextInputScreenLambdas.textInputScreenContent,
    )
}

@Composable
internal fun PopupChoiceInputType(
    onDismissRequest: () -> Unit,
    inputType: MutableState<SolberaInputTextType>,
) {
    // Fresh instances are built on every recomposition, so the selected check below depends on ==
    // between these and the stored value.
    val listInputType = listOf(
        SolberaInputTextType.Text(),
        SolberaInputTextType.Password(),
    )
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .background(SolberaTheme.colors.white.white, SolberaTheme.radius.rounded16)
                .padding(SolberaTheme.dimens.spacing8),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            listInputType.forEach { type ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(SolberaTheme.dimens.spacing8),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each row is labelled with the option's class name, such as "Text" or
                    // "Password", or an empty string if the class has none.
                    Text(type::class.simpleName ?: "")
                    // Clicking stores the option before dismissing, so the caller reads the new
                    // type once the dialog closes. Clicking the option that is already selected
                    // still closes the dialog.
                    RadioButton(
                        selected = inputType.value == type,
                        onClick = {
                            inputType.value = type
                            onDismissRequest()
                        },
                    )
                }
            }
        }
    }
}

@Composable
internal fun rememberScreenState() = remember {
    DesignSystemInputTextScreenState()
}
