/*
 * Renders the remediation details page as Compose UI: a fixed header, one company remediation
 * card, a scrollable list of user remediation cards and one or two action buttons pinned toward
 * the bottom. RemediationDetailsScreen takes its display state from RemediationDetailsView and its
 * callbacks from RemediationDetailsActionView, and hands them down to the smaller composables.
 * Company and user entries both go through RemediationItemCard, so every card reports taps through
 * the same onItemClick with the tapped item.
 */
package fr.solbera.remediation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.remediation.models.RemediationFactory
import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.clickableWithoutRipple
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.remediation.R

@Composable
fun RemediationDetailsScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    remediationDetailsView: RemediationDetailsView,
    remediationDetailsActionView: RemediationDetailsActionView
) {
    // Scaffold type, back-button type, title and back handler all come from the navigation
    // builder, so the caller configures them before calling this screen.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        title = composeNavigationBuilder.title,
        onBackClicked = composeNavigationBuilder.onBackClicked
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = SolberaTheme.dimens.spacing20),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.ic_app_solbera_72dp),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            Text(
                text = stringResource(R.string.remediation_details_subtitle),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.headline2.bold
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            Text(
                text = stringResource(R.string.remediation_details_content),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.body2.medium
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
            // The company card sits outside the LazyColumn, so it stays in place while the user
            // list scrolls below it.
            RemediationItemCard(
                remediationItemDetailsView = remediationDetailsView.companyItemDetailsView,
                onItemClick = remediationDetailsActionView.onItemClick
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            // The weight caps the list at a share of the height left after the unweighted
            // children, shared with the weighted Spacer further down. A long list then scrolls
            // instead of pushing the buttons off screen. Setting fill = false lets a short list
            // keep its own content height.
            Column(modifier = Modifier.weight(1f, fill = false)) {
                RemediationDetailsContentColumn(
                    list = remediationDetailsView.usersItemDetailsView,
                    onItemClick = remediationDetailsActionView.onItemClick
                )
            }
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
            Card(
                shape = SolberaTheme.radius.rounded8,
                backgroundColor = SolberaTheme.colors.grey.greyN5,
                elevation = 0.dp,
            ) {

            }
            // Takes the remaining weighted space, which pushes the button column toward the bottom
            // of the screen.
            Spacer(modifier = Modifier.weight(1f))
            RemediationDetailsActionsButtonColumn(
                remediationDetailsView = remediationDetailsView,
                remediationDetailsActionView = remediationDetailsActionView
            )
        }
    }
}

/**
 * Lays out the user cards lazily and scrolls them. Each card is followed by a 12dp gap, the last
 * one included. With one user, the list is one card plus 12dp, and the 12dp Spacer after the list
 * in the screen adds another 12dp below that.
 */
@Composable
fun RemediationDetailsContentColumn(
    list: List<UserItemDetailsView>,
    onItemClick: (RemediationItemDetailsView) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Each UserItemDetailsView is passed where a RemediationItemDetailsView is expected, so
        // the shared callback receives it as that wider type.
        items(list) {
            RemediationItemCard(
                remediationItemDetailsView = it,
                onItemClick = onItemClick
            )
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))
        }
    }
}

/**
 * Draws one tappable remediation row: an icon, a title from a string resource, the remediation
 * name as plain text, an optional finished check and a forward arrow.
 */
@Composable
fun RemediationItemCard(
    remediationItemDetailsView: RemediationItemDetailsView,
    onItemClick: (RemediationItemDetailsView) -> Unit
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = SolberaTheme.radius.rounded8,
        elevation = 4.dp
    ) {
        Row(
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing16)
                .clickableWithoutRipple { onItemClick(remediationItemDetailsView) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(remediationItemDetailsView.iconId),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing12))
            Column {
                // The title is a string resource id resolved here, while the second line shows
                // remediationName as given. Both lines are cut to one line with an ellipsis so
                // long text cannot change the row height.
                Text(
                    text = stringResource(remediationItemDetailsView.title),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body1.bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = remediationItemDetailsView.remediation.remediationName,
                    color = SolberaTheme.colors.grey.greyN2,
                    style = SolberaTheme.typography.body2.regular,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Fills the space between the text and the trailing icons, which keeps the icons at
            // the right edge.
            Spacer(modifier = Modifier.weight(1f))
            // The green check and its 8dp gap appear only for finished remediations. Otherwise the
            // arrow sits directly after the weighted Spacer.
            if (remediationItemDetailsView.remediation.remediationFinished) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_filled),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = SolberaTheme.colors.green.kiwiN1
                )
                Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing8))
            }
            Icon(
                painter = painterResource(R.drawable.ic_arrow_forward_filled),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = SolberaTheme.colors.grey.greyN3
            )
        }
    }
}

/**
 * The primary button is always shown, and its flag only enables or disables it. The secondary
 * button is added or left out entirely based on its flag, and passes no enabled argument.
 */
@Composable
fun RemediationDetailsActionsButtonColumn(
    remediationDetailsView: RemediationDetailsView,
    remediationDetailsActionView: RemediationDetailsActionView
) {
    Column {
        SolberaButton(
            label = stringResource(id = R.string.remediation_details_primary_button),
            type = SolberaButtonType.Primary.Accent,
            enabled = remediationDetailsView.isPrimaryButtonEnabled,
            modifier = Modifier.width(200.dp),
            onClick = remediationDetailsActionView.onPrimaryButtonClicked
        )
        if (remediationDetailsView.isSecondaryButtonEnabled) {
            Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing20))
            SolberaButton(
                label = stringResource(id = R.string.remediation_details_secondary_button),
                type = SolberaButtonType.Secondary.Accent,
                modifier = Modifier.width(200.dp),
                onClick = remediationDetailsActionView.onSecondaryButtonClicked
            )
        }
        // Keeps the buttons 24dp above the bottom edge of the scaffold content.
        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing24))
    }
}

/**
 * Previews the screen with a white scaffold, one company item and one user item from
 * RemediationFactory, and both buttons on. The callbacks do nothing, so taps have no effect in the
 * preview.
 */
@Preview
@Composable
private fun RemediationDetailsScreenPreview() {
    val composeNavigationBuilder = ComposeNavigationBuilder()
        .setSolberaScaffoldType(SolberaScaffoldType.White)
    RemediationDetailsScreen(
        composeNavigationBuilder = composeNavigationBuilder,
        remediationDetailsView = RemediationDetailsView(
            companyItemDetailsView = CompanyItemDetailsView(RemediationFactory.remediationCompany),
            usersItemDetailsView = listOf(UserItemDetailsView(RemediationFactory.remediationUser)),
            isPrimaryButtonEnabled = true,
            isSecondaryButtonEnabled = true
        ),
        remediationDetailsActionView = RemediationDetailsActionView(
            onPrimaryButtonClicked = {},
            onSecondaryButtonClicked = {},
            onItemClick = {}
        )
    )
}
