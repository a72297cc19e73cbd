/*
 * Provides a design-time preview that renders colorInformationLambda inside SolberaTheme; this
 * file's top-level code compiles into a JVM class named ColorInformationKt.
 */
@file:JvmName("ColorInformationKt")

package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.solbera.designsystem.theme.atoms.SolberaTheme

@Preview(showBackground = true, backgroundColor = 0x33FFFFFF)
@Composable
private fun SolberaInformationColorsPreview() {
    SolberaTheme {
        colorInformationLambda()
    }
}
