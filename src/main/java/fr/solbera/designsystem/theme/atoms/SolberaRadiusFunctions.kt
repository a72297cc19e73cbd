/*
 * Builds the radius token set and renders a preview grid of it. buildSolberaRadius creates each
 * shape with all four corners at the same dp value. The preview reads shapes from
 * SolberaTheme.radius and draws each one as a white rounded box. Each box is labelled with the
 * text getDpValue derives by matching the shape's top-start corner against the known sizes. The
 * JvmName gives Java callers one class name for these top-level functions.
 */
@file:JvmName("SolberaRadiusKt")

package fr.solbera.designsystem.theme.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Each field name's number is the dp radius applied to all four corners, so rounded12 draws 12.dp
 * curves.
 */
fun buildSolberaRadius(): SolberaRadius {
    return SolberaRadius(
        rounded4 = RoundedCornerShape(4.dp),
        rounded8 = RoundedCornerShape(8.dp),
        rounded12 = RoundedCornerShape(12.dp),
        rounded16 = RoundedCornerShape(16.dp),
        rounded20 = RoundedCornerShape(20.dp),
        rounded24 = RoundedCornerShape(24.dp),
        rounded32 = RoundedCornerShape(32.dp),
        rounded40 = RoundedCornerShape(40.dp),
        rounded48 = RoundedCornerShape(48.dp),
        rounded56 = RoundedCornerShape(56.dp),
        rounded60 = RoundedCornerShape(60.dp)
    )
}

@Composable
@Preview
fun SolberaRadiusPreview() {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.padding(
            SolberaTheme.dimens.spacing8
        )
    ) {
        // The count 9 must not exceed the length of the list below, or the indexing throws. With 3
        // columns it fills three rows, and rounded56 and rounded60 are not shown.
        items(9) { index ->
            val shape = with(SolberaTheme.radius) {
                listOf(
                    rounded4, rounded8, rounded12, rounded16, rounded20,
                    rounded24, rounded32, rounded40, rounded48
                )[index]
            }
            RadiusItemPreview(
                name = shape.getDpValue(),
                valueShape = shape
            )
        }
    }
}

@Composable
fun RadiusItemPreview(
    name: String, valueShape: RoundedCornerShape
) {
    Box(
        modifier = Modifier
            .padding(SolberaTheme.dimens.spacing12)
            .background(
                color = SolberaTheme.colors.white.white,
                shape = valueShape
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = name,
            modifier = Modifier
                .padding(SolberaTheme.dimens.spacing8),
            color = SolberaTheme.colors.grey.greyN1,
            textAlign = TextAlign.Center,
            style = SolberaTheme.typography.headline3.extraBold
        )

    }
}

/**
 * Reads only topStart, which equals the other corners for shapes made by buildSolberaRadius; for
 * example, rounded12 has CornerSize(12.dp) there and so yields "12dp".
 */
internal fun RoundedCornerShape.getDpValue(): String {
    return when (topStart) {
        CornerSize(4.dp) -> "4dp"
        CornerSize(8.dp) -> "8dp"
        CornerSize(12.dp) -> "12dp"
        CornerSize(16.dp) -> "16dp"
        CornerSize(20.dp) -> "20dp"
        CornerSize(24.dp) -> "24dp"
        CornerSize(32.dp) -> "32dp"
        CornerSize(40.dp) -> "40dp"
        CornerSize(48.dp) -> "48dp"
        else -> "4dp"
    }
}
