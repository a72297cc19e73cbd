/*
 * Builds a Compose screen that shows an illustration, a title and subtitle, two icon-led step
 * lines, a rounded grey panel and a red primary button pinned to the bottom.
 * OpposeVirtualCardScreen takes its scaffold style, top-bar back-button type and back callback
 * from a ComposeNavigationBuilder and hands them to SolberaScaffold. Inside the scaffold it stacks
 * OpposeVirtualCardColumn, a flexible spacer and OpposeVirtualActionButton. The screen holds no
 * state: all text comes from string resources, and the only action, the button click, goes
 * straight back to the caller.
 */
package fr.solbera.wallet.opposevirtual

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.core.models.ComposeNavigationBuilder
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.molecules.button.SolberaButton
import fr.solbera.designsystem.theme.molecules.button.SolberaButtonType
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarBackButtonType
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffold
import fr.solbera.designsystem.theme.template.scaffold.SolberaScaffoldType
import fr.solbera.wallet.R

/**
 * The button has a fixed width of 220 dp instead of filling the width, and the parent column's
 * CenterHorizontally alignment centres it. The click lambda is passed on unchanged, so the caller
 * decides what a tap does.
 */
@Composable
fun OpposeVirtualActionButton(
    onActionButtonClicked: () -> Unit,
) {
    SolberaButton(
        modifier = Modifier.width(220.dp),
        type = SolberaButtonType.Primary.Error,
        label = stringResource(R.string.oppose_virtual_card_action_button),
        onClick = onActionButtonClicked,
    )
}

/**
 * Takes no parameters, so everything it shows comes from resources and theme values. Its content
 * changes only with those resources, for example when the locale changes.
 */
@Composable
fun OpposeVirtualCardColumn() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it and read the title and subtitle instead.
        Image(painter = painterResource(R.drawable.illu_oppose_virtual_card), contentDescription = null)

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing16))

        Text(
            text = stringResource(R.string.oppose_virtual_card_title),
            style = SolberaTheme.typography.headline2.bold,
            textAlign = TextAlign.Center,
            color = SolberaTheme.colors.grey.greyN1,
        )

        Text(
            text = stringResource(R.string.oppose_virtual_card_subtitle),
            style = SolberaTheme.typography.body1.semiBold,
            textAlign = TextAlign.Center,
            color = SolberaTheme.colors.grey.greyN1,
        )

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))

        // Start arrangement on a full-width row keeps each step line left-aligned, even though the
        // parent column centres its children. Top alignment keeps the icon level with the first
        // line when the text wraps.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The icon has no description, so accessibility services read only the step text
            // beside it.
            Icon(
                painter = painterResource(R.drawable.ic_delete_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.red.redN1,
            )

            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))

            Text(
                text = stringResource(R.string.oppose_virtual_card_first_step),
                style = SolberaTheme.typography.body1.regular,
                color = SolberaTheme.colors.grey.greyN1,
            )
        }

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing12))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_warning_shield_filled),
                contentDescription = null,
                tint = SolberaTheme.colors.red.redN1,
            )

            Spacer(modifier = Modifier.width(SolberaTheme.dimens.spacing4))

            Text(
                text = stringResource(R.string.oppose_virtual_card_second_step),
                style = SolberaTheme.typography.body1.regular,
                color = SolberaTheme.colors.grey.greyN1,
            )
        }

        Spacer(modifier = Modifier.height(SolberaTheme.dimens.spacing28))

        // This Card comes from the Material 2 package, which is why its colour is set through
        // backgroundColor rather than a colors parameter.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = SolberaTheme.radius.rounded8,
            backgroundColor = SolberaTheme.colors.grey.greyN5,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) { }
        }
    }
}

@Composable
fun OpposeVirtualCardScreen(
    composeNavigationBuilder: ComposeNavigationBuilder,
    onActionButtonClicked: () -> Unit,
) {
    // The builder's scaffold type, back-button type and back callback are read on each composition
    // and passed through as they are. The content lambda's modifier must start the column's
    // modifier chain, so the column keeps whatever the scaffold passes in.
    SolberaScaffold(
        solberaScaffoldType = composeNavigationBuilder.solberaScaffoldType,
        type = composeNavigationBuilder.solberaTopBarBackButtonType,
        onBackClicked = composeNavigationBuilder.onBackClicked,
    ) { modifier ->

        Column(
            modifier = modifier.fillMaxWidth()
                .background(SolberaTheme.colors.white.white)
                .padding(
                    start = SolberaTheme.dimens.spacing20,
                    top = SolberaTheme.dimens.spacing8,
                    end = SolberaTheme.dimens.spacing20,
                    bottom = SolberaTheme.dimens.spacing20,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            OpposeVirtualCardColumn()

            // Inside a Column, weight(1f) takes all the leftover height and pushes the button to
            // the bottom edge. If the content already fills the height, the spacer gets no height
            // and the button sits right after the content.
            Spacer(modifier = Modifier.weight(1f))

            OpposeVirtualActionButton(
                onActionButtonClicked = onActionButtonClicked,
            )
        }
    }
}

/**
 * Chains the builder's setters to get a White scaffold, a Close back button and no-op callbacks.
 * Wrapping the screen in SolberaTheme lets the theme supply the colors, typography and dimens
 * values the screen reads.
 */
@Preview(showBackground = true)
@Composable
fun OpposeVirtualCardScreenPreview() {
    SolberaTheme {
        OpposeVirtualCardScreen(
            ComposeNavigationBuilder()
                .setSolberaScaffoldType(SolberaScaffoldType.White)
                .setSolberaTopBarBackButtonType(SolberaTopBarBackButtonType.Close)
                .setOnBackClicked {},
            onActionButtonClicked = {},
        )
    }
}
