/*
 * Lays out the six primary button variants in one column for a lazy list item: accent, neutral and
 * error enabled, then the same three with enabled set to false. Every button gets the same fixed
 * 200 dp width and label, so only the type and the enabled state change from one button to the
 * next.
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
fun LazyItemScope.PrimaryButtons() {
    Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // primary / avec label uniquement
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Primary.Accent, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Primary.Neutral, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Primary.Error, label = "Texte bouton")
        // From here on enabled is false, and the three types repeat in the same order as above.
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Primary.Accent, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Primary.Neutral, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Primary.Error, label = "Texte bouton")
    }
}
