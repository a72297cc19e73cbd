/*
 * Draws a horizontal progress bar as a track box that holds a fill box. The fill's width is a
 * fraction of the track's width, and the previews render the bar empty, half full and full.
 */
package fr.solbera.designsystem.theme.molecules.progressbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * progress is the share of the track width given to the fill, so 0.5f on a 200.dp wide track gives
 * a 100.dp fill; height and both colors default to theme values.
 */
@Composable
fun SolberaProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
    height: Dp = 8.dp,
    progressColor: Color = SolberaTheme.colors.green.kiwiN1,
    backgroundColor: Color = SolberaTheme.colors.green.kiwiN5
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .background(backgroundColor)
            .clip(SolberaTheme.radius.rounded16)
    ) {
        // The fill is clipped to the same rounded shape, spans the full track height and sits at
        // the track's start edge.
        Box(
            modifier = Modifier
                .clip(SolberaTheme.radius.rounded16)
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(progressColor)
        )
    }
}

/**
 * The three previews show the bar at 0, 0.5 and 1.
 */
@Preview
@Composable
private fun SolberaProgressBarEmptyPreview() {
    SolberaProgressBar(progress = 0f)
}

@Preview
@Composable
private fun SolberaProgressBarMidPreview() {
    SolberaProgressBar(progress = 0.5f)
}

@Preview
@Composable
private fun SolberaProgressBarFullPreview() {
    SolberaProgressBar(progress = 1f)
}
