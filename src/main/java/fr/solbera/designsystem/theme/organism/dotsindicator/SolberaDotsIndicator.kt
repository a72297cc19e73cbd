package fr.solbera.designsystem.theme.organism.dotsindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * A component to display a list of dots, each representing an item in a paginated or scrollable list. The currently
 * selected dot can be specified using its index.
 *
 * @param modifier The modifier for the top-level Row composable.
 * @param dotsCount The total number of dots to display.
 * @param selectedIndex The index of the currently selected dot.
 * @param verticalPadding The vertical padding of the Row composable.
 * @param selectedColor The color of the currently selected dot.
 * @param unselectedColor The color of the non-selected dots.
 * @param type The type of the dots. Can be default or small. Please refer to [SolberaDotsIndicatorType]
 */
@Composable
fun SolberaDotsIndicator(
    modifier: Modifier = Modifier,
    dotsCount: Int,
    selectedIndex: Int = 0,
    verticalPadding: Dp = SolberaTheme.dimens.spacing20,
    selectedColor: Color = SolberaTheme.colors.grey.greyN1,
    unselectedColor: Color = SolberaTheme.colors.grey.greyN4,
    type: SolberaDotsIndicatorType = SolberaDotsIndicatorType.Default,
) {
    // The caller's modifier comes before this padding, so a caller's size or background wraps the
    // padding rather than sitting inside it.
    Row(
        modifier = modifier.padding(
            horizontal = SolberaTheme.dimens.spacing12,
            vertical = verticalPadding
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Zero or a negative count draws no dots. A selectedIndex outside 0 until dotsCount leaves
        // every dot in unselectedColor.
        repeat(dotsCount) { index ->
            val color = if (index == selectedIndex) {
                selectedColor
            } else {
                unselectedColor
            }

            // Padding comes before size, so each dot takes dotSize plus twice spacing. For Default
            // that is 12 + 2 × 8 = 28dp, with 16dp between dot edges. Clipping comes before
            // background so only the circle is filled.
            Box(
                modifier = Modifier
                    .padding(type.spacing)
                    .size(type.dotSize)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/**
 * Preview composable for the [SolberaDotsIndicator] component. It represents the default style of that component.
 */
@Preview(showBackground = true)
@Composable
fun SolberaDotsIndicatorDefaultPreview() {
    SolberaDotsIndicator(
        dotsCount = 3
    )
}

/**
 * Preview composable for the [SolberaDotsIndicator] component. It represents a small size of the component.
 */
@Preview(showBackground = true)
@Composable
fun SolberaDotsIndicatorPreview() {
    // This preview shows the Small type: 5 dots 8dp apart, with the second one selected.
    SolberaDotsIndicator(
        dotsCount = 5,
        selectedIndex = 1,
        type = SolberaDotsIndicatorType.Small
    )
}
