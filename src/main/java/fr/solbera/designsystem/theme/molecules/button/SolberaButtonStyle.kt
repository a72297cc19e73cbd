/*
 * Defines a closed set of button styles, each giving a size and a horizontal padding through
 * composable getters, so values taken from SolberaTheme can only be read during composition.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

sealed class SolberaButtonStyle {

    /**
     * Marked composable so any style can read theme dimensions; callers outside a composable
     * cannot read it.
     */
    @get:Composable
    abstract val size: Dp

    @get:Composable
    abstract val horizontalPadding: Dp

    data object Normal : SolberaButtonStyle() {
        override val size: Dp
            @Composable get() = 36.dp

        override val horizontalPadding: Dp
            @Composable get() = SolberaTheme.dimens.spacing16
    }

    /**
     * Differs from Normal only in size, 24.dp against 36.dp.
     */
    data object Small : SolberaButtonStyle() {
        override val size: Dp
            @Composable get() = 24.dp

        override val horizontalPadding: Dp
            @Composable get() = SolberaTheme.dimens.spacing16
    }

    /**
     * Keeps Normal's 36.dp size but has zero horizontal padding.
     */
    data object RoundedIcon : SolberaButtonStyle() {
        override val size: Dp
            @Composable get() = 36.dp

        override val horizontalPadding: Dp
            @Composable get() = 0.dp
    }

}
