/*
 * Provides the success slot for an async logo load in the top bar: once loading succeeds, the
 * loaded painter is shown in a fixed 28dp circle with a drop shadow and a white outline from the
 * theme colours.
 */
package fr.solbera.designsystem.theme.organism.topbar

import coil.compose.SubcomposeAsyncImageScope
import coil.compose.AsyncImagePainter

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

// Loaded logo drawn inside a bordered, shadowed circle.
internal val
    /**
     * Receiver scope and Success state match what a SubcomposeAsyncImage success slot expects, so
     * state.painter is the already loaded image.
     */
    logoImageSuccessContent:
        @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
            { state ->
                Box(
                    modifier =
                        Modifier
                            .size(28.dp)
                            .then(
                                Modifier.shadow(
                                    8.dp,
                                    CircleShape,
                                ),
                            ).border(1.dp, SolberaTheme.colors.white.white, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The 0.5dp inset keeps the clipped image just inside the 1dp border, and Crop
                    // fills the circle without stretching non-square logos.
                    Image(
                        painter = state.painter,
                        contentDescription = null,
                        modifier = Modifier.padding(0.5.dp).then(Modifier.clip(CircleShape)),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
