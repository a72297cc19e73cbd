/*
 * Wraps the Material 3 horizontal divider with this design system's defaults: a 1dp line in the
 * theme colour grey.greyN5, and callers can override both values.
 */
package fr.solbera.designsystem.theme.atoms.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Composable
fun SolberaDivider(
    modifier: Modifier = Modifier,
    color: Color = SolberaTheme.colors.grey.greyN5,
    thickness: Dp = 1.dp,
) {
    HorizontalDivider(
        modifier = modifier,
        thickness = thickness,
        color = color
    )
}

@Preview
@Composable
private fun SolberaDividerPreview() {
    // The preview draws the divider with all its defaults.
    SolberaDivider()
}
