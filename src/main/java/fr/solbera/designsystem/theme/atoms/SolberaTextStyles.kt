/*
 * Defines ten font sizes in sp and builds text styles from them. styleWeightOf turns one size and
 * one font family into a SolberaTextStyleWeight by calling styleOf once for each weight. The sizes
 * are plain values that callers pass to it.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

object SolberaTextStyles {
    val label1 = 12.sp

    val label2 = 11.sp

    val body1 = 16.sp

    val body2 = 14.sp

    val headline1 = 26.sp

    val headline2 = 22.sp

    val headline3 = 18.sp

    val display1 = 40.sp

    val display2 = 32.sp

    val display3 = 22.sp

    /**
     * Builds a TextStyle from size, weight, family and style alone, so every other attribute keeps
     * TextStyle's default.
     */
    private fun styleOf(
        size: TextUnit,
        weight: FontWeight,
        fontFamily: FontFamily = SolberaFonts.nunito,
        fontStyle: FontStyle = FontStyle.Normal
    ): TextStyle {
        return TextStyle(
            fontSize = size,
            fontWeight = weight,
            fontStyle = fontStyle,
            fontFamily = fontFamily
        )
    }

    fun styleWeightOf(
        size: TextUnit,
        fontFamily: FontFamily
    ): SolberaTextStyleWeight {
        // Arguments are positional and must follow the constructor order italic, regular, medium,
        // semiBold, bold, extraBold; for example, 14.sp yields six styles all at 14.sp, the first
        // being Normal weight in Italic style.
        return SolberaTextStyleWeight(
            styleOf(size, FontWeight.Normal, fontFamily, FontStyle.Italic),
            styleOf(size, FontWeight.Normal, fontFamily),
            styleOf(size, FontWeight.Medium, fontFamily),
            styleOf(size, FontWeight.SemiBold, fontFamily),
            styleOf(size, FontWeight.Bold, fontFamily),
            styleOf(size, FontWeight.ExtraBold, fontFamily)
        )
    }
}
