/*
 * Shows, as one column inside a lazy list item, the button variants that mix shapes, icons and
 * states: a round icon-only accent button, two 200 dp icon-only primary buttons, then three
 * disabled tertiary buttons with a label. The LazyItemScope receiver means it can only be called
 * from an item block such as those in SolberaButtonRows, and the body never uses it.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.solbera.designsystem.R

@Composable
fun LazyItemScope.MixedButtons() {
    Column(modifier = Modifier.padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        // primary / avec icône seulement
        SolberaButton(Modifier.size(SolberaButtonStyle.RoundedIcon.size), type = SolberaButtonType.Primary.Accent, style = SolberaButtonStyle.RoundedIcon, leadingIcon = R.drawable.ic_camera_filled)
        // primary / avec icône seulement
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Primary.Neutral, leadingIcon = R.drawable.ic_camera_filled)
        // The error button has the same icon and width as the neutral one above, so only the type
        // differs.
        SolberaButton(Modifier.width(200.dp), type = SolberaButtonType.Primary.Error, leadingIcon = R.drawable.ic_camera_filled)

        // tertiary / avec label uniquement
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Accent, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Neutral, label = "Texte bouton")
        SolberaButton(Modifier.width(200.dp), enabled = false, type = SolberaButtonType.Tertiary.Error, label = "Texte bouton")

    }
}
