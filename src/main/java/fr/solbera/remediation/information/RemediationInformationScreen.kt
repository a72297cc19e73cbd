/*
 * Renders a full-screen information page from a RemediationInformationView, whose fields are
 * string and drawable resource ids resolved during composition. Content stacks top to bottom: an
 * optional upper title, an icon, a title, a subtitle, an optional bulleted list, a warning card,
 * and a primary button pushed to the bottom. The only interaction is the button, which calls the
 * caller-supplied onPrimaryButtonClicked; the screen keeps no state of its own.
 */
package fr.solbera.remediation.information

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.data.remediation.models.RemediationInformationType
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.remediation.R

@Composable
fun RemediationInformationScreen(
    remediationInformationView: RemediationInformationView,
    onPrimaryButtonClicked: () -> Unit,
) {
    // Background comes before padding, so the white fills the whole screen including the
    // horizontal margins; imePadding comes last, so the content area shrinks above the soft
    // keyboard while it is shown.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(SolberaTheme.colors.white.white)
                .padding(horizontal = SolberaTheme.dimens.spacing20)
                .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

        // When upperTitleId is null, both this text and its 12-unit spacer are skipped, so the
        // icon sits directly below the top spacer.
        remediationInformationView.upperTitleId?.let {
            Text(
                text = stringResource(it),
                color = SolberaTheme.colors.grey.greyN1,
                textAlign = TextAlign.Center,
                style = SolberaTheme.typography.headline2.bold,
            )
            Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
        }

        // A null contentDescription marks the icon as decorative, so accessibility services do not
        // announce it.
        Image(
            painter = painterResource(remediationInformationView.iconId),
            contentDescription = null,
        )

        Spacer(Modifier.height(SolberaTheme.dimens.spacing20))

        Text(
            text = stringResource(remediationInformationView.titleId),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.headline3.bold,
        )
        Spacer(Modifier.height(SolberaTheme.dimens.spacing16))

        Text(
            text = stringResource(remediationInformationView.subtitleId),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.body2.medium,
        )

        // Each entry becomes one bullet row preceded by its own spacer, so three ids give three
        // rows and three gaps. A null or empty list adds no rows, and the card's spacer then
        // follows the subtitle directly.
        remediationInformationView.contentListId?.forEach {
            Spacer(Modifier.height(SolberaTheme.dimens.spacing12))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The bullet sits in its own Text beside the item text, so wrapped lines of a long
                // item stay indented past the bullet instead of running under it.
                Text(
                    text = "\u2022",
                    modifier = Modifier.padding(end = SolberaTheme.dimens.spacing6),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.medium,
                )
                Text(
                    text = stringResource(it),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.medium,
                )
            }
        }

        Spacer(Modifier.height(SolberaTheme.dimens.spacing12))

        // Zero elevation draws the card as a flat, rounded grey panel with no shadow.
        Card(
            shape = SolberaTheme.radius.rounded8,
            backgroundColor = SolberaTheme.colors.grey.greyN5,
            elevation = 0.dp,
        ) {
            Row(
                modifier = Modifier.padding(SolberaTheme.dimens.spacing12),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The tint recolors the info icon to the same grey as the surrounding text,
                // whatever colors the drawable itself uses.
                Image(
                    painter = painterResource(R.drawable.ic_info_filled),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(SolberaTheme.colors.grey.greyN1),
                )
                Spacer(Modifier.width(SolberaTheme.dimens.spacing8))
                Text(
                    text = stringResource(remediationInformationView.warningId),
                    color = SolberaTheme.colors.grey.greyN1,
                    style = SolberaTheme.typography.body2.bold,
                )
            }
        }
        // A weight of 1f gives this spacer all vertical space left in the Column, which pushes the
        // button toward the bottom edge.
        Spacer(Modifier.weight(1f))

        // The button keeps a fixed 200 dp width whatever the length of its label.
        SolberaButton(
            modifier = Modifier.width(200.dp),
            label = stringResource(remediationInformationView.buttonId),
            onClick = onPrimaryButtonClicked,
        )

        Spacer(Modifier.height(SolberaTheme.dimens.spacing24))
    }
}

@Preview
@Composable
private fun RemediationInformationScreenPreview() {
    // The preview builds its view data from the INTRO type and passes a no-op click handler.
    RemediationInformationScreen(
        remediationInformationView = RemediationInformationView.getRemediationInformationView(RemediationInformationType.INTRO),
        onPrimaryButtonClicked = {},
    )
}
