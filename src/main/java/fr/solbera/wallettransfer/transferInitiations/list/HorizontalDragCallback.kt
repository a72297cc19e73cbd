/*
 * Turns each horizontal drag delta into the row's clamped swipe offset.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange

internal class HorizontalDragCallback(
    private val anchorRight: Float,
    private val offsetX: MutableFloatState,
) : (PointerInputChange, Float) -> Unit {
    override fun invoke(
        change: PointerInputChange,
        dragAmount: Float,
    ) {
        // Leftward drags are negative and grow the offset: 10 - (-30) = 40, which is clamped to an
        // anchorRight of 25.
        offsetX.floatValue = (offsetX.floatValue - dragAmount).coerceIn(0f, anchorRight)
    }
}
