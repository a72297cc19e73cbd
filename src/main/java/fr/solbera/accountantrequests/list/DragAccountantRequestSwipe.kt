/*
 * Moves a swipeable row by a drag delta, keeping its offset between the smallest and largest
 * anchor.
 */
package fr.solbera.accountantrequests.list

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun dragAccountantRequestSwipe(
    rowPositionX: Animatable<Float, AnimationVector1D>,
    delta: Float,
    anchors: Map<Float, Int>
) {
    // The anchors must not be empty or the non-null assertions throw; for example, -50 + -80
    // against anchors {-100, 0} snaps to -100.
    rowPositionX.snapTo((rowPositionX.value + delta).coerceIn(anchors.keys.minOrNull()!!, anchors.keys.maxOrNull()!!))
}
