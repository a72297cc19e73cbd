/*
 * Closes a row's swipe action, clearing the flag before sliding the row back to zero.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

suspend fun hideAccountantRequestSwipe(
    rowPositionX: Animatable<Float, AnimationVector1D>,
    showSwipeAction: MutableState<Boolean>
) {
    // Clearing the flag first hides the action at once, even while the slide-back animation runs.
    showSwipeAction.value = false
    rowPositionX.animateTo(0f)
}
