package fr.solbera.designsystem.theme.atoms.color

import androidx.compose.runtime.Composable
import fr.solbera.designsystem.guide.color.DesignSystemPrimitivesColorScreen

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsSolberaColorsV2 {
    // Preview content: the primitives colour screen with a no-op callback
    val primitivesColorScreenLambda: @Composable () -> Unit = {
        DesignSystemPrimitivesColorScreen({})
    }
}
