package fr.solbera.designsystem.theme.organism.dotsindicator

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes of the [SolberaDotsIndicator].
 */
sealed class SolberaDotsIndicatorType {
    /**
     * dotSize is the dot diameter. spacing is added on every side of each dot, so neighbouring
     * dots sit twice spacing apart.
     */
    abstract val dotSize: Dp
    abstract val spacing: Dp

    /**
     * The default sizes for the dots indicator.
     */
    data object Default : SolberaDotsIndicatorType() {
        override val dotSize = 12.dp
        override val spacing = 8.dp
    }

    /**
     * The small sizes for the dots indicator.
     */
    data object Small : SolberaDotsIndicatorType() {
        override val dotSize = 8.dp
        override val spacing = 4.dp
    }
}
