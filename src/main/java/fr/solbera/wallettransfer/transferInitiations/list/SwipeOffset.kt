package fr.solbera.wallettransfer.transferInitiations.list

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * Example: offsetX 40 at density 2 gives IntOffset(-80, 0); vertical position never changes.
 */
private class SwipeOffset(
    private val offsetX: MutableFloatState,
) : (Density) -> IntOffset {
    // Shifts the row to the left by the swiped distance, in dp rounded to pixels.
    override fun invoke(density: Density): IntOffset = IntOffset(
        -with(density) { offsetX.floatValue.dp.roundToPx() },
        0,
    )
}
