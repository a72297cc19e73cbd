/*
 * Shows an error message inside a scaffold whose type, back-button style, title and back handler
 * all come from a ComposeNavigationBuilder. The scaffold passes a modifier to its content lambda.
 * The column builds on that modifier, fills the screen with 30dp side padding and centres the text
 * vertically. A preview renders the screen with a sample builder and a long message.
 */
package fr.solbera.designsystem.theme.template.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun SolberaErrorScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    error: String,
) {
    // The first three arguments are positional, so their order must match SolberaScaffold's
    // parameter order; only the back handler is passed by name.
    SolberaScaffold(
        composeNavigationBuilder.solberaScaffoldType,
        composeNavigationBuilder.solberaTopBarBackButtonType,
        composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    )
    { modifier ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The column aligns children to Start, but fillMaxWidth together with TextAlign.Center
            // still centres each wrapped line horizontally.
            Text(
                text = error,
                modifier = Modifier
                    .fillMaxWidth(),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.body2.regular,
            )
        }
    }
}

@Composable
@Preview()
private fun SolberaErrorScreenPreview() {
    // The setters are chained, so each one returns the builder that the next call uses; no back
    // handler is set here.
    SolberaErrorScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle("Title"),
        error = "Long error message that should be displayed in the center of the screen"
    )
}
