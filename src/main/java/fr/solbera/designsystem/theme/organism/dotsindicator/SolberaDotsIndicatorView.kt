/*
 * Hosts the dots indicator composable inside a classic Android View, so it can be inflated from
 * XML and updated from view code; two Compose-backed fields hold the dot count and selection, and
 * Content reads them.
 */
package fr.solbera.designsystem.theme.organism.dotsindicator

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import fr.solbera.designsystem.R
import fr.solbera.designsystem.core.extensions.consume

class SolberaDotsIndicatorView(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
    /**
     * Compose state, so assigning either field after inflation recomposes Content with the new
     * values.
     */
    var dotsCount by mutableIntStateOf(0)
    var selectedIndex by mutableIntStateOf(0)

    init {
        // Runs only for XML inflation; missing attributes leave both fields at 0.
        attrs?.consume(context, R.styleable.SolberaDotsIndicatorView) {
            dotsCount = it.getInt(R.styleable.SolberaDotsIndicatorView_tdiv_dotsCount, 0)
            selectedIndex = it.getInt(R.styleable.SolberaDotsIndicatorView_tdiv_selectedIndex, 0)
        }
    }

    @Composable
    override fun Content() {
        // Keeps the composition until the view tree's lifecycle is destroyed, not just until
        // detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Padding, colors and dot type use the composable's theme defaults.
        SolberaDotsIndicator(
            dotsCount = dotsCount,
            selectedIndex = selectedIndex,
        )
    }
}
