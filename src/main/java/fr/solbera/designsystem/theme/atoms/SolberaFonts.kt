/*
 * Defines the app's two font families from bundled font resources. Each entry pairs a FontWeight
 * and FontStyle with a resource, so Compose text can pick a face from the weight and style it asks
 * for. Both families are built once, when the companion is first accessed, and every caller shares
 * them.
 */
package fr.solbera.designsystem.theme.atoms

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import fr.solbera.designsystem.R as AppResources

/**
 * The families live in the companion, so callers use SolberaFonts.nunito without creating an
 * instance.
 */
public class SolberaFonts {
  public companion object {
      /**
       * Nunito has upright faces for Light, Normal, SemiBold, Bold and ExtraBold. Normal through
       * ExtraBold also have italic faces, while Light is upright only. A weight that isn't listed,
       * such as Medium, resolves to the closest listed face through Compose's font matching.
       */
      public val nunito: FontFamily = FontFamily(
        Font(AppResources.font.nunito, weight = FontWeight.Normal, style = FontStyle.Normal),
        Font(AppResources.font.nunito_bold, weight = FontWeight.Bold, style = FontStyle.Normal),
        Font(AppResources.font.nunito_bold_italic, weight = FontWeight.Bold, style = FontStyle.Italic),
        Font(AppResources.font.nunito_extrabold, weight = FontWeight.ExtraBold, style = FontStyle.Normal),
        Font(AppResources.font.nunito_extrabold_italic, weight = FontWeight.ExtraBold, style = FontStyle.Italic),
        Font(AppResources.font.nunito_italic, weight = FontWeight.Normal, style = FontStyle.Italic),
        Font(AppResources.font.nunito_light, weight = FontWeight.Light, style = FontStyle.Normal),
        Font(AppResources.font.nunito_semibold, weight = FontWeight.SemiBold, style = FontStyle.Normal),
        Font(AppResources.font.nunito_semibold_italic, weight = FontWeight.SemiBold, style = FontStyle.Italic)
    )

      /**
       * All nine weight and style entries load the same poppins_extrabold resource, so this family
       * draws text from that one file whatever weight or style is requested.
       */
      public val poppins: FontFamily = FontFamily(
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.Normal, style = FontStyle.Normal),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.Bold, style = FontStyle.Normal),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.Bold, style = FontStyle.Italic),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.ExtraBold, style = FontStyle.Normal),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.ExtraBold, style = FontStyle.Italic),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.Normal, style = FontStyle.Italic),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.Light, style = FontStyle.Normal),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.SemiBold, style = FontStyle.Normal),
          Font(AppResources.font.poppins_extrabold, weight = FontWeight.SemiBold, style = FontStyle.Italic)
      )
  }
}
