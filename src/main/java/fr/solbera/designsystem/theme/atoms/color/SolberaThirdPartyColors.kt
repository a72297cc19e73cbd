/*
 * Holds ten numbered third-party colors; each default is read from colorMap under the key equal to
 * its property name.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Defaults are evaluated only for omitted parameters, so the !! throws NullPointerException just
 * when a color is left out and its key is absent from colorMap.
 */
@Immutable
public data class SolberaThirdPartyColors(
    // Third Party Color
    val thirdPartyColor1: Color = colorMap["thirdPartyColor1"]!!,
    val thirdPartyColor2: Color = colorMap["thirdPartyColor2"]!!,
    val thirdPartyColor3: Color = colorMap["thirdPartyColor3"]!!,
    val thirdPartyColor4: Color = colorMap["thirdPartyColor4"]!!,
    val thirdPartyColor5: Color = colorMap["thirdPartyColor5"]!!,
    val thirdPartyColor6: Color = colorMap["thirdPartyColor6"]!!,
    val thirdPartyColor7: Color = colorMap["thirdPartyColor7"]!!,
    val thirdPartyColor8: Color = colorMap["thirdPartyColor8"]!!,
    val thirdPartyColor9: Color = colorMap["thirdPartyColor9"]!!,
    val thirdPartyColor10: Color = colorMap["thirdPartyColor10"]!!,
)
