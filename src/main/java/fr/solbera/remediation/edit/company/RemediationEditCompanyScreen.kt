/*
 * Draws the company-editing screen as a scaffold holding a scrollable column of form rows. The
 * scaffold's top-bar settings come from the navigation builder. The view manager builds the rows
 * from three inputs: a screen state remembered per company, the action handler and the view.
 * GetRemediationTypeView then draws each row in turn. A preview composes the screen with factory
 * sample data.
 */
package fr.solbera.remediation.edit.company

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
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationDataFactory
import fr.solbera.data.remediation.models.RemediationFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.edit.form.GetRemediationTypeView
import fr.solbera.remediation.edit.form.RemediationTypeViewManager

/**
 * All data and callbacks arrive as parameters, and the only state held here is the screen state
 * remembered for the current company. To show new data, the caller recomposes with a new view.
 */
@Composable
internal fun RemediationEditCompanyScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    remediationTypeViewManager: RemediationTypeViewManager,
    remediationEditCompanyView: RemediationEditCompanyView,
    remediationEditCompanyViewAction: RemediationEditCompanyViewAction
) {
    // Scaffold type, back button type, title and back handler are all read from the builder, so
    // the caller configures the top bar. The content lambda's padding argument is ignored.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) { _ ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = SolberaTheme.dimens.spacing12),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The screen state is keyed on the view's company, so a company that compares equal
            // keeps the same state across recompositions. A different company builds a fresh state
            // and drops whatever the old one held.
            remediationTypeViewManager.getFormCompanyRemediation(
                rememberRemediationEditCompanyScreenState(remediationEditCompanyView.remediationCompany),
                remediationEditCompanyViewAction,
                remediationEditCompanyView
            ).forEach {
                // Rows are drawn in the order the manager returns them, and an empty result leaves
                // the column blank.
                GetRemediationTypeView(it)
            }
        }
    }
}

/**
 * Preview only: a white scaffold with a back button, filled with factory sample data.
 */
@Composable
@Preview
fun RemediationEditCompanyScreenPreview() {
    // Only the scaffold and back button types are set on the builder, the view gets false as its
    // third argument, and the action handler is a default instance.
    RemediationEditCompanyScreen(
        composeNavigationBuilder = ComposeNavigationBuilder().setSolberaScaffoldType(
            SolberaScaffoldType.White
        ).setSolberaTopBarBackButtonType(
            SolberaTopBarBackButtonType.Back
        ),
        remediationTypeViewManager = RemediationTypeViewManager(),
        remediationEditCompanyView = RemediationEditCompanyView(
            RemediationFactory.remediationCompany,
            RemediationDataFactory.remediationData,
            false
        ),
        remediationEditCompanyViewAction = RemediationEditCompanyViewAction()
    )
}

/**
 * Wraps the given company in a screen state kept across recompositions until the company changes.
 */
@Composable
private fun rememberRemediationEditCompanyScreenState(remediationEditCompany: Remediation.RemediationCompany) =
    remember(remediationEditCompany) { RemediationEditCompanyScreenState(remediationEditCompany) }
