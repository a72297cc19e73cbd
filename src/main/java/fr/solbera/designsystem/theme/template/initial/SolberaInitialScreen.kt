/*
 * Shows a SolberaScaffold with empty content, configured entirely from a ComposeNavigationBuilder,
 * plus a preview that fills the builder through chained setters.
 */
package fr.solbera.designsystem.theme.template.initial

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType

@Composable
fun SolberaInitialScreen(composeNavigationBuilder: ComposeNavigationBuilder) {
    // Every scaffold argument is read straight from the builder, so anything not set on it arrives
    // as the builder's own field value.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        image = composeNavigationBuilder.image,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) {
        // Empty content
    }
}

@Preview
@Composable
private fun SolberaInitialScreenPreview() {
    // Only scaffold type, back button type and title are set here; image and onBackClicked keep
    // whatever the new builder holds.
    SolberaInitialScreen(
        composeNavigationBuilder = ComposeNavigationBuilder()
            .setSolberaScaffoldType(SolberaScaffoldType.White)
            .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Back)
            .setTitle("Title")
    )
}
