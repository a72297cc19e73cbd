@file:JvmName("ColorInformationKt")

package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Preview(showBackground = true, backgroundColor = 0x33FFFFFF)
@Composable
private fun SolberaInformationColorsPreview() {
    SolberaTheme {
        // Each pair gives a group the label shown in the rendered sections. A group added to
        // ColorInformation appears in this preview only once its pair is added here.
        ColorSections(
            title = "Color information",
            colors = listOf(
                "success" to SolberaTheme.color.information.success,
                "error" to SolberaTheme.color.information.error,
                "warning" to SolberaTheme.color.information.warning,
                "info" to SolberaTheme.color.information.info,
                "highlight" to SolberaTheme.color.information.highlight,
            ),
            paddingValues = PaddingValues(16.dp),
        )
    }
}
