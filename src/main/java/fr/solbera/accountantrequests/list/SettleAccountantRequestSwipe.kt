/*
 * Settles a released row either fully open at the left anchor or closed at zero.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

suspend fun settleAccountantRequestSwipe(
    rowPositionX: Animatable<Float, AnimationVector1D>,
    anchorLeft: Float,
    showSwipeAction: MutableState<Boolean>
) {

    // settle position X on the nearest anchor
    if (rowPositionX.value < -anchorLeft / 2) {
        // With anchorLeft 200, an offset of -120 passes the -100 threshold, so the row opens to
        // -200 and the flag is left unchanged.
        rowPositionX.animateTo(-anchorLeft)
    } else {
        // An offset of -80 misses the threshold, so the action hides before the row returns.
        showSwipeAction.value = false
        rowPositionX.animateTo(0f)
    }
}
