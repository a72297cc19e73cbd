/*
 * Slides a row back to zero and clears its swipe-action flag only after the animation finishes.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

suspend fun resetAccountantRequestSwipe(
    rowPositionX: Animatable<Float, AnimationVector1D>,
    showSwipeAction: MutableState<Boolean>
) {
    rowPositionX.animateTo(0f)
    // Reached only after animateTo returns, so an interrupted animation leaves the flag set.
    showSwipeAction.value = false
}
