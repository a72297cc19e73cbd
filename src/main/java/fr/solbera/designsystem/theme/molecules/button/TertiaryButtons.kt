/*
 * Lays out the six tertiary button variants in one column for a lazy list item: accent, neutral
 * and error, first enabled and then with enabled set to false. Each button has the same 200 dp
 * width and label, so only the type and the state change.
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
fun LazyItemScope.TertiaryButtons() {
    // spacedBy(8.dp) puts 8 dp between buttons but none above the first one or below the last one.
    Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // tertiary / avec label uniquement
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Tertiary.Accent, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Tertiary.Neutral, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Tertiary.Error, label = "Texte bouton")

        // disabled
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Accent, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Neutral, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Error, label = "Texte bouton")
    }
}
