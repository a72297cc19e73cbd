/*
 * Lays out the six secondary button variants in one column for a lazy list item, in the same
 * pattern as PrimaryButtons: accent, neutral and error, first enabled and then disabled. A fixed
 * 200 dp width keeps this column lined up beside the other sets in a LazyRow.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.SecondaryButtons() {
        // Only horizontal padding is applied here, and the 8 dp padding around the whole showcase
        // comes from SolberaButtonRows.
        Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            // secondary / avec label uniquement
            SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Secondary.Accent, label = "Texte bouton")
            SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Secondary.Neutral, label = "Texte bouton")
            SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Secondary.Error, label = "Texte bouton")

            // disabled
            SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Secondary.Accent, label = "Texte bouton")
            SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Secondary.Neutral, label = "Texte bouton")
            SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Secondary.Error, label = "Texte bouton")
        }
}
