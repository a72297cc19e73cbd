/*
 * Defines a closed set of chip styles, each resolving its colors and elevation from the current
 * SolberaTheme each time a value is read. Every getter is composable, so values must be read
 * inside a composition where the theme is provided, and they follow theme changes on
 * recomposition. Many values are derived from other properties of the same style. Changing a base
 * color such as backgroundColor or borderColor therefore also moves the disabled, error and ripple
 * values that refer to it.
 */
package fr.solbera.designsystem.theme.molecules.chip

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Being sealed, a when over a SolberaChipType must cover Dark, Light, Tag and Suggestion, or else
 * have an else branch.
 */
sealed class SolberaChipType {

    /**
     * The annotation on each abstract getter lets the overrides be composable getters that read
     * theme values.
     */
    @get:Composable
    abstract val backgroundColor: Color

    @get:Composable
    abstract val borderColor: Color

    @get:Composable
    abstract val disabledBackgroundColor: Color

    @get:Composable
    abstract val disabledBorderColor: Color

    /**
     * Used when a chip is both disabled and in error, separately from disabledBorderColor.
     */
    @get:Composable
    abstract val disabledErrorBorderColor: Color

    @get:Composable
    abstract val errorBackgroundColor: Color

    @get:Composable
    abstract val errorBorderColor: Color

    @get:Composable
    abstract val errorTextColor: Color

    @get:Composable
    abstract val rippleColor: Color

    @get:Composable
    abstract val textColor: Color

    @get:Composable
    abstract val elevation: Dp

    /**
     * A filled greyN1 chip whose border equals its background, so no outline shows. When disabled,
     * the background is at half opacity and the border is dropped.
     */
    data object Dark : SolberaChipType() {

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1

        override val borderColor: Color
            @Composable get() = backgroundColor

        override val disabledBackgroundColor: Color
            /**
             * copy(alpha = 0.5f) replaces the alpha rather than scaling it, so opaque greyN1
             * becomes exactly 50% alpha.
             */
            @Composable get() = backgroundColor.copy(alpha = 0.5f)

        override val disabledBorderColor: Color
            @Composable get() = Color.Transparent

        override val disabledErrorBorderColor: Color
            /**
             * Here a disabled chip in error keeps a full-strength red border, whereas Light and
             * Tag use a half-opacity red.
             */
            @Composable get() = errorBorderColor

        override val elevation: Dp
            @Composable get() = 0.dp

        override val errorBackgroundColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val errorBorderColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val errorTextColor: Color
            /**
             * White text is kept in error because the error background turns solid red.
             */
            @Composable get() = textColor

        override val rippleColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN2

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.white.white
    }

    /**
     * Light is the only style with a non-zero elevation (spacing4). Its disabled background and
     * border equal the enabled ones.
     */
    data object Light : SolberaChipType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.white.white

        override val borderColor: Color
            @Composable get() = backgroundColor

        override val disabledBackgroundColor: Color
            @Composable get() = backgroundColor

        override val disabledBorderColor: Color
            @Composable get() = borderColor

        override val disabledErrorBorderColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1.copy(alpha = 0.5f)

        override val elevation: Dp
            @Composable get() = SolberaTheme.dimens.spacing4

        override val errorBackgroundColor: Color
            @Composable get() = backgroundColor

        override val errorBorderColor: Color
            /**
             * Resolves through borderColor to backgroundColor, so the error border is white. Error
             * is signalled mainly by the red text.
             */
            @Composable get() = borderColor

        override val errorTextColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val rippleColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN6

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1
    }

    /**
     * Tag is the only style whose border differs from its background: greyN5 on greyN6. When
     * disabled, both are shown at half opacity.
     */
    data object Tag : SolberaChipType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN6

        override val borderColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN5

        override val disabledBackgroundColor: Color
            @Composable get() = backgroundColor.copy(alpha = 0.5f)

        override val disabledBorderColor: Color
            @Composable get() = borderColor.copy(alpha = 0.5f)

        override val disabledErrorBorderColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1.copy(alpha = 0.5f)

        override val elevation: Dp
            @Composable get() = 0.dp

        override val errorBackgroundColor: Color
            @Composable get() = backgroundColor

        override val errorBorderColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val errorTextColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val rippleColor: Color
            /**
             * The ripple reuses the greyN5 border color, so changing borderColor also changes the
             * ripple.
             */
            @Composable get() = borderColor

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1
    }

    /**
     * Suggestion mirrors Dark's structure, with the accounts palette as the fill and accountsN2 as
     * the ripple.
     */
    data object Suggestion : SolberaChipType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.accounts.accountsN1

        override val borderColor: Color
            @Composable get() = backgroundColor

        override val disabledBackgroundColor: Color
            @Composable get() = backgroundColor.copy(alpha = 0.5f)

        override val disabledBorderColor: Color
            @Composable get() = Color.Transparent

        override val disabledErrorBorderColor: Color
            @Composable get() = errorBorderColor

        override val elevation: Dp
            @Composable get() = 0.dp

        override val errorBackgroundColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val errorBorderColor: Color
            @Composable get() = SolberaTheme.colors.red.redN1

        override val errorTextColor: Color
            @Composable get() = textColor

        override val rippleColor: Color
            @Composable get() = SolberaTheme.colors.accounts.accountsN2

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.white.white
    }
}
