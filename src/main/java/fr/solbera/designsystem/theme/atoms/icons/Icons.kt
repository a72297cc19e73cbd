/*
 * Each icon is an ImageVector held by a lazy delegate, so it is built on its first read and the
 * same instance is returned afterwards.
 */
package fr.solbera.designsystem.theme.atoms.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

/**
 * Vector icons of the design system, grouped by style.
 */
object Icons {
    object Two {
        /**
         * Placeholder art: one plain navy flag-shaped rectangle.
         */
        val UsFlagFilled: ImageVector by lazy {
            ImageVector.Builder(
                name = "UsFlagFilled",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).addPath(
                pathData = PathData {
                    // The closed path spans (2,5) to (22,19) in the 24 by 24 viewport: a 20 by 14
                    // shape with 2 units of margin at the sides and 5 at top and bottom.
                    moveTo(2f, 5f)
                    lineTo(22f, 5f)
                    lineTo(22f, 19f)
                    lineTo(2f, 19f)
                    close()
                },
                fill = SolidColor(Color(0xFF3C3B6E)),
            ).build()
        }
    }
}
