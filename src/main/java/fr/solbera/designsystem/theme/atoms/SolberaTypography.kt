/*
 * Defines the ten text-style groups the theme exposes, builds them from shared base styles and two
 * font families, and draws them in preview composables. buildSolberaTypography pairs each base
 * style with a font through SolberaTextStyles.styleWeightOf. The previews do not call the builder;
 * they read SolberaTheme.typography, so they show whatever the theme currently supplies. The size
 * argument in every preview is only printed in the header label and is never applied to a style,
 * so a wrong size there changes the text but not the rendering.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Immutable
data class SolberaTypography(
    val display3: SolberaTextStyleWeight,
    val display2: SolberaTextStyleWeight,
    val display1: SolberaTextStyleWeight,
    val label2: SolberaTextStyleWeight,
    val label1: SolberaTextStyleWeight,
    val body2: SolberaTextStyleWeight,
    val body1: SolberaTextStyleWeight,
    val headline3: SolberaTextStyleWeight,
    val headline2: SolberaTextStyleWeight,
    val headline1: SolberaTextStyleWeight,
)

/**
 * Shows one display group in its extraBold weight only, below a header styled with
 * headline2.extraBold in white that prints title and size.
 */
@Composable
fun DisplayTextStyleWeightPreview(
  title: String,
  styleWeight: SolberaTextStyleWeight,
  size: TextUnit = 20.sp,
) = Column(
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
) {
  /**
   * The header style is fixed to headline2, so every preview label looks the same whatever group
   * is being shown.
   */
  Text(
    modifier = Modifier.padding(vertical = 8.dp),
    text = "$title / $size",
    style = SolberaTheme.typography.headline2.extraBold,
    color = SolberaTheme.colors.white.white
  )
  Text(
    text = "$title / ExtraBold",
    color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.extraBold,
  )
}

/**
 * Shows a group in six weights, ordered italic, regular, medium, semiBold, bold, extraBold, each
 * line tinted greyN1 under the same white header as the display preview.
 */
@Composable
fun TextStyleWeightPreview(
  title: String,
  styleWeight: SolberaTextStyleWeight,
  size: TextUnit = 20.sp,
) = Column(
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
) {
  Text(
    modifier = Modifier.padding(vertical = 8.dp),
    text = "$title / $size",
    style = SolberaTheme.typography.headline2.extraBold,
    color = SolberaTheme.colors.white.white
  )
  Text(
    text = "$title / Italic",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.italic,
  )
  Text(
    text = "$title / Regular",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.regular,
  )
  Text(
    text = "$title / Medium",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.medium,
  )
  Text(
    text = "$title / SemiBold",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.semiBold,
  )
  Text(
    text = "$title / Bold",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.bold,
  )
  Text(
    text = "$title / ExtraBold",color = SolberaTheme.colors.grey.greyN1,
    style = styleWeight.extraBold,
  )
}

/**
 * Body groups stacked vertically, smaller size first.
 */
@Preview
@Composable
fun SolberaTypographyBodyPreview() = Column(
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
) {
  // 14.sp and 16.sp only appear in the header text; the actual size comes from the body2 and body1
  // styles themselves.
  TextStyleWeightPreview("Body2", SolberaTheme.typography.body2, 14.sp)
  TextStyleWeightPreview("Body1", SolberaTheme.typography.body1, 16.sp)
}

/**
 * A Row wraps a single padded Column, so the three display groups stack vertically with 16dp
 * around them.
 */
@Preview
@Composable
fun SolberaTypographyDisplayPreview() = Row(
  horizontalArrangement = Arrangement.Start,
  verticalAlignment = Alignment.Top,
) {
  Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Display groups pass their own sizes to the label: 22, 32 and 40 sp.
    DisplayTextStyleWeightPreview("Display3", SolberaTheme.typography.display3,22.sp)
    DisplayTextStyleWeightPreview("Display2", SolberaTheme.typography.display2, 32.sp)
    DisplayTextStyleWeightPreview("Display1", SolberaTheme.typography.display1, 40.sp)
  }
}

/**
 * Label groups use the same Row and padded Column layout as the display preview.
 */
@Preview
@Composable
fun SolberaTypographySmallPreview() = Row(
  horizontalArrangement = Arrangement.Start,
  verticalAlignment = Alignment.Top,
) {
  Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    TextStyleWeightPreview("Label2",SolberaTheme.typography.label2, 11.sp)
    TextStyleWeightPreview("Label1",SolberaTheme.typography.label1, 12.sp)
  }
}

/**
 * Headline groups listed from the smallest labelled size, 18.sp, to the largest, 26.sp.
 */
@Preview
@Composable
fun SolberaTypographyTitlePreview() = Column(
  verticalArrangement = Arrangement.Top,
  horizontalAlignment = Alignment.Start,
) {
  TextStyleWeightPreview("Headline3",SolberaTheme.typography.headline3, 18.sp)
  TextStyleWeightPreview("Headline2",SolberaTheme.typography.headline2, 22.sp)
  TextStyleWeightPreview("Headline1",SolberaTheme.typography.headline1, 26.sp)
}

/**
 * The three display groups use poppins and the other seven use nunito; internal visibility keeps
 * construction inside this module.
 */
internal fun buildSolberaTypography() = SolberaTypography(
  display3 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.display3, SolberaFonts.poppins),
  display2 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.display2, SolberaFonts.poppins),
  display1 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.display1, SolberaFonts.poppins),
  label2 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.label2, SolberaFonts.nunito),
  label1 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.label1, SolberaFonts.nunito),
  body2 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.body2, SolberaFonts.nunito),
  body1 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.body1, SolberaFonts.nunito),
  headline3 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.headline3, SolberaFonts.nunito),
  headline2 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.headline2, SolberaFonts.nunito),
  headline1 = SolberaTextStyles.styleWeightOf(SolberaTextStyles.headline1, SolberaFonts.nunito),
)
