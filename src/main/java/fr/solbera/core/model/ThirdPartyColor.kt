/*
 * Pairs ten palette colors with matching background drawables, and maps a color string back to its
 * entry by comparing it with each resolved color resource.
 */
package fr.solbera.core.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.squareup.moshi.JsonClass
import fr.solbera.components.extension.toColor
import fr.solbera.core.R

@JsonClass(generateAdapter = false)
enum class ThirdPartyColor constructor(
  @ColorRes val colorId: Int,
  @DrawableRes val illustrationId: Int
) {
  COLOR_1(R.color.third_party_color_1, R.drawable.bg_third_party_colored_1),
  COLOR_2(R.color.third_party_color_2, R.drawable.bg_third_party_colored_2),
  COLOR_3(R.color.third_party_color_3, R.drawable.bg_third_party_colored_3),
  COLOR_4(R.color.third_party_color_4, R.drawable.bg_third_party_colored_4),
  COLOR_5(R.color.third_party_color_5, R.drawable.bg_third_party_colored_5),
  COLOR_6(R.color.third_party_color_6, R.drawable.bg_third_party_colored_6),
  COLOR_7(R.color.third_party_color_7, R.drawable.bg_third_party_colored_7),
  COLOR_8(R.color.third_party_color_8, R.drawable.bg_third_party_colored_8),
  COLOR_9(R.color.third_party_color_9, R.drawable.bg_third_party_colored_9),
  COLOR_10(R.color.third_party_color_10, R.drawable.bg_third_party_colored_10);

  companion object {
    /**
     * Entries are checked in declaration order, and the first whose resolved color equals
     * color.toColor() is returned; if none match, the result is COLOR_1, and if two resources
     * resolve to the same value, the earlier entry wins.
     */
    fun getThirdPartyColorFromColor(context: Context, color: String): ThirdPartyColor {
      return entries.find {
        color.toColor() == ContextCompat.getColor(context, it.colorId)
      } ?: COLOR_1
    }
  }
}
