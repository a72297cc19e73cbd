/*
 * Holds two fixed composable lambdas, each drawing a skeleton illustration: one for the card
 * header and one for the card body.
 */
package fr.solbera.wallet.track

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import fr.solbera.wallet.R

internal object ComposableSingletonsTrackCardScreen {
    /**
     * contentDescription is null, so accessibility services treat these images as decorative and
     * skip them.
     */
    val trackCardHeaderSkeleton: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.illu_track_card_header_skeleton),
            contentDescription = null
        )
    }
    val trackCardSkeleton: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.illu_track_card_skeleton),
            contentDescription = null,
        )
    }
}
