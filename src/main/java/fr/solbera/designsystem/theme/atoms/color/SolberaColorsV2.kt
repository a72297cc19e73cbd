/*
 * Shows the primitives color screen as an IDE preview.
 */
package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Preview(backgroundColor = 0x33FFFFFF, showBackground = true)
@Composable
private fun SolberaPrimitivesPreview() {
    // The theme wraps the screen so it draws with the theme's values.
    SolberaTheme {
        ComposableSingletonsSolberaColorsV2.primitivesColorScreenLambda()
    }
}
