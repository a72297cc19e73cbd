/*
 * Holds, as a composable lambda, a full-width column padded by 8 dp. It has a "White Colors"
 * header above a PreviewColorsGrid of the theme's white, whiteAlpha20, whiteAlpha30 and
 * whiteAlpha50. Theme values are read when the lambda runs inside composition.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.theme.atoms.SolberaTheme

val whiteColorsLambda: @Composable () -> Unit =
    {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("White Colors")
            // Unlike the orange column, this call passes a second argument after the list,
            // blackAlpha50 from the theme's black palette.
            PreviewColorsGrid(
                listOf(
                    SolberaTheme.colors.white.white,
                    SolberaTheme.colors.white.whiteAlpha20,
                    SolberaTheme.colors.white.whiteAlpha30,
                    SolberaTheme.colors.white.whiteAlpha50,
                ),
                SolberaTheme.colors.black.blackAlpha50,
            )
        }
    }
