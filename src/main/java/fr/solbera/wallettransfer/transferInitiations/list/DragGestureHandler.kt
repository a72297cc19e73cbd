/*
 * Detects horizontal drags on a row and passes each delta to HorizontalDragCallback, which updates
 * the shared swipe offset.
 */
package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class DragGestureHandler(
    private val anchorRight: Float,
    private val offsetX: MutableFloatState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only drag deltas are handled, so the offset stays where the drag stopped.
        detectHorizontalDragGestures(
            onHorizontalDrag = HorizontalDragCallback(anchorRight, offsetX),
        )
    }
}
