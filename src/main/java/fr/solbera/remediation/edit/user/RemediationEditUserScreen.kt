/*
 * Renders the user-edit screen as a scaffold, set up from the navigation builder, around a
 * scrollable, horizontally padded column. The column asks RemediationTypeViewManager for the
 * form's views, passing a screen state remembered per user, the view data and the action holder.
 * It then draws each returned view through GetRemediationTypeView. A preview builds the screen
 * from factory data, and a private helper keeps the screen state across recompositions.
 */
package fr.solbera.remediation.edit.user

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
 * Keeps no state itself beyond the remembered screen state; what appears depends wholly on the
 * manager's output for the given view.
 */
@Composable
fun RemediationEditUserScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    remediationTypeViewManager: RemediationTypeViewManager,
    remediationEditUserView: RemediationEditUserView,
    remediationEditUserViewAction: RemediationEditUserViewAction
) {
    // Scaffold type, back-button type, title and back handler all come from the builder; the
    // argument passed to the content lambda is ignored.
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
                .padding(
                    horizontal = SolberaTheme.dimens.spacing12
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Runs on every recomposition of the column, but the state passed in stays the same
            // instance while the user is unchanged.
            val remediationTypeViews = remediationTypeViewManager.getFormUserRemediation(
                remediationEditUserScreenState = rememberRemediationEditUserScreenState(remediationEditUserView.remediationUser),
                remediationEditUserView = remediationEditUserView,
                remediationEditUserViewAction = remediationEditUserViewAction
            )
            // Views are drawn in the order the manager returns them; an empty list leaves the
            // column blank.
            remediationTypeViews.forEach {
                GetRemediationTypeView(remediationTypeView = it)
            }
        }
    }
}

/**
 * Preview uses a White scaffold with a Back button, factory user and data, and default manager and
 * action holder.
 */
@Composable
@Preview
fun RemediationEditUserScreenPreview() {
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(solberaScaffoldType = SolberaScaffoldType.White)
        .setSolberaTopBarBackButtonType(solberaTopBarBackButtonType = SolberaTopBarBackButtonType.Back)
    val remediationEditUserView = RemediationEditUserView(
        remediationUser = RemediationFactory.remediationUser,
        remediationData = RemediationDataFactory.remediationData,
        isPrimaryButtonEnabled = false
    )
    val remediationEditUserViewAction = RemediationEditUserViewAction()
    val remediationTypeViewManager = RemediationTypeViewManager()
    RemediationEditUserScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        remediationTypeViewManager = remediationTypeViewManager,
        remediationEditUserView = remediationEditUserView,
        remediationEditUserViewAction = remediationEditUserViewAction
    )
}

/**
 * remember(user) builds a new state only when the user is not equal to the previous key; otherwise
 * the same instance survives recomposition.
 */
@Composable
private fun rememberRemediationEditUserScreenState(user: Remediation.RemediationUser) =
    remember(user) { RemediationEditUserScreenState(remediationUser = user) }
