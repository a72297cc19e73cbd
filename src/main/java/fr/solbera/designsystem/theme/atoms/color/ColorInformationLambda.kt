/*
 * Stores, as a composable lambda value, a column that shows the theme's status colours in five
 * labelled groups: success, error, warning, info and highlight. Each group is a bold headline Text
 * followed by a PreviewColorsGrid given that group's primary, secondary and tertiary colours.
 * Colours and text styles are read from SolberaTheme when the lambda runs, so it must be invoked
 * inside composition.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

val colorInformationLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Every heading uses greyN1 with headline1.extraBold, so changing the heading look means
        // editing all five Text calls.
        Text(
            "Success",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline1.extraBold,
        )
        // Each list gives primary, secondary, tertiary in that order, keeping every grid in the
        // same role order.
        PreviewColorsGrid(
            listOf(
                SolberaTheme.colors.colorInformation.success.primary,
                SolberaTheme.colors.colorInformation.success.secondary,
                SolberaTheme.colors.colorInformation.success.tertiary,
            ),
        )
        Text(
            "Error",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline1.extraBold,
        )
        PreviewColorsGrid(
            listOf(
                SolberaTheme.colors.colorInformation.error.primary,
                SolberaTheme.colors.colorInformation.error.secondary,
                SolberaTheme.colors.colorInformation.error.tertiary,
            ),
        )
        Text(
            "Warning",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline1.extraBold,
        )
        PreviewColorsGrid(
            listOf(
                SolberaTheme.colors.colorInformation.warning.primary,
                SolberaTheme.colors.colorInformation.warning.secondary,
                SolberaTheme.colors.colorInformation.warning.tertiary,
            ),
        )
        Text(
            "Info",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline1.extraBold,
        )
        PreviewColorsGrid(
            listOf(
                SolberaTheme.colors.colorInformation.info.primary,
                SolberaTheme.colors.colorInformation.info.secondary,
                SolberaTheme.colors.colorInformation.info.tertiary,
            ),
        )
        Text(
            "Highlight",
            color = SolberaTheme.colors.grey.greyN1,
            style = SolberaTheme.typography.headline1.extraBold,
        )
        // Highlight is the last group; adding a status group means adding another heading and grid
        // pair here.
        PreviewColorsGrid(
            listOf(
                SolberaTheme.colors.colorInformation.highlight.primary,
                SolberaTheme.colors.colorInformation.highlight.secondary,
                SolberaTheme.colors.colorInformation.highlight.tertiary,
            ),
        )
    }
}
