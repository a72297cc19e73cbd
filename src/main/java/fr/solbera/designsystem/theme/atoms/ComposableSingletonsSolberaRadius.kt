/*
 * Maps a grid cell index to one of nine theme radius tokens and renders a preview of that token,
 * for use as a lazy grid item's content lambda.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSolberaRadius {
  // Grid item previewing the theme radius at the given index.
  val radiusItem: @Composable LazyGridItemScope.(Int) -> Unit = { i ->
    val radius =
        when (i) {
          // Indices 0 to 8 pick the tokens in the order listed. Any other index, negatives
          // included, falls back to rounded4, so index 9 or more repeats the first preview.
          0 -> SolberaTheme.radius.rounded4
          1 -> SolberaTheme.radius.rounded8
          2 -> SolberaTheme.radius.rounded12
          3 -> SolberaTheme.radius.rounded16
          4 -> SolberaTheme.radius.rounded20
          5 -> SolberaTheme.radius.rounded24
          6 -> SolberaTheme.radius.rounded32
          7 -> SolberaTheme.radius.rounded40
          8 -> SolberaTheme.radius.rounded48
          else -> SolberaTheme.radius.rounded4
        }
    RadiusItemPreview(radius.getDpValue(), radius)
  }
}
