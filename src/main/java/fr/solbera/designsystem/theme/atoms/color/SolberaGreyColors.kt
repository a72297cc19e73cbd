/*
 * Bundles the grey palette into one immutable value whose shades default to colorMap entries
 * looked up by name, so callers can construct it with no arguments and replace single shades by
 * named argument or copy.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Defaults are evaluated only for omitted arguments; a missing key or a non-Color entry makes
 * construction throw at the cast.
 */
@Immutable
data class SolberaGreyColors(
    val greyN1: Color = colorMap["greyN1"] as Color,
    val greyN1Alpha00: Color = colorMap["greyN1Alpha00"] as Color,
    val greyN1Alpha10: Color = colorMap["greyN1Alpha10"] as Color,
    val greyN1Alpha20: Color = colorMap["greyN1Alpha20"] as Color,
    val greyN1Alpha50: Color = colorMap["greyN1Alpha50"] as Color,
    val greyN2: Color = colorMap["greyN2"] as Color,
    val greyN2Alpha00: Color = colorMap["greyN2Alpha00"] as Color,
    val greyN2Alpha10: Color = colorMap["greyN2Alpha10"] as Color,
    val greyN3: Color = colorMap["greyN3"] as Color,
    val greyN3Alpha25: Color = colorMap["greyN3Alpha25"] as Color,
    val greyN3Alpha50: Color = colorMap["greyN3Alpha50"] as Color,
    val greyN4: Color = colorMap["greyN4"] as Color,
    val greyN45: Color = colorMap["greyN45"] as Color,
    val greyN4Alpha50: Color = colorMap["greyN4Alpha50"] as Color,
    val greyN5: Color = colorMap["greyN5"] as Color,
    val greyN55: Color = colorMap["greyN55"] as Color,
    val greyN6: Color = colorMap["greyN6"] as Color,
)
