/*
 * Lays out the checkbox palette entries (checked, checked-disabled, disabled, default) beneath a
 * header in the same full-width, 8 dp padded column. Each value is read from
 * SolberaTheme.colors.checkbox.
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

@Composable
@Suppress("unused", "FunctionName")
internal fun checkboxColorsPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewColorsHeader("Checkbox Colors")

        val colors = listOf(
            SolberaTheme.colors.checkbox.checked,
            SolberaTheme.colors.checkbox.checkedDisabled,
            SolberaTheme.colors.checkbox.disabled,
            SolberaTheme.colors.checkbox.default,
        )
        // Only the list is passed, so the second value comes from whatever the one-argument form
        // of PreviewColorsGrid supplies. The app and black previews set that value explicitly.
        PreviewColorsGrid(colors)
    }
}
