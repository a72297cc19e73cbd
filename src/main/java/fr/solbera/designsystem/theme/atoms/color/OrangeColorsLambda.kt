/*
 * Holds, as a composable lambda, a full-width column padded by 8 dp. It has an "Orange Colors"
 * header above a PreviewColorsGrid of two theme oranges, orangeN1 and orangeN3. Theme values are
 * read when the lambda runs inside composition.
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

val orangeColorsLambda: @Composable () -> Unit =
    {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PreviewColorsHeader("Orange Colors")
            // The grid gets only these two swatches, in this order, and this column has no scroll
            // modifier.
            PreviewColorsGrid(
                listOf(
                    SolberaTheme.colors.orange.orangeN1,
                    SolberaTheme.colors.orange.orangeN3,
                ),
            )
        }
    }
