/*
 * Defines nine fixed button styles. Each is a data object that supplies background color,
 * elevation, ripple color, shape and text color, grouped into three tiers with Accent, Error and
 * Neutral variants in each. Each getter reads its value from SolberaTheme each time it is read, so
 * a style follows whichever theme is current where the caller reads it. Because the base is
 * sealed, code that switches over the style can check it against exactly these nine objects.
 */
package fr.solbera.designsystem.theme.molecules.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * The only direct subtypes are the nine data objects, because the nested Primary, Secondary and
 * Tertiary classes do not extend this type. An exhaustive when must therefore name all nine
 * objects, such as SolberaButtonType.Primary.Accent, and adding another object means every such
 * when must list it too.
 */
sealed class SolberaButtonType {

    abstract val backgroundColor: Color
        /**
         * Getters are composable because every style reads SolberaTheme during composition. Reading
         * any of them outside a composable function does not compile.
         */
        @Composable get
    /**
     * Primary and Secondary objects return 2.dp, and Tertiary objects return 0.dp. The getter
     * stays composable even where the value is a constant, because the abstract declaration
     * requires it.
     */
    abstract val elevation: Dp
        @Composable get
    /**
     * The base type allows a null ripple, so callers holding a plain SolberaButtonType must handle
     * null. Every object shown narrows it to non-null, so code holding a concrete object sees a
     * non-null Color.
     */
    abstract val rippleColor: Color?
        @Composable get
    /**
     * Every object returns SolberaTheme.radius.rounded60, so changing one style's corners means
     * changing its override here, not the base.
     */
    abstract val shape: Shape
        @Composable get
    abstract val textColor: Color
        @Composable get

    /**
     * Primary is only a naming scope. Its objects extend SolberaButtonType directly, and Primary has
     * no instances or subtypes of its own.
     */
    sealed class Primary {
        /**
         * Being a data object, its toString gives only its simple name. Primary.Accent,
         * Secondary.Accent and Tertiary.Accent therefore print the same text, so logs cannot tell
         * the tiers apart by name alone.
         */
        data object Accent : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.accent

            override val elevation: Dp
                @Composable
                get() = 2.dp

            /**
             * The override narrows the type to a non-null Color and uses the tier's accentHover
             * token, which differs from the background token.
             */
            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.accentHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.primary.accent
        }

        /**
         * The Error style reads the same error token family as Accent and Neutral but takes its
         * background from the error entry of the primary tier.
         */
        data object Error : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.error

            override val elevation: Dp
                @Composable
                get() = 2.dp

            /**
             * The ripple reads the same token as backgroundColor here, while Primary Accent and
             * Neutral use a separate Hover token for their ripple.
             */
            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.error

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.primary.error
        }

        data object Neutral : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.neutral

            override val elevation: Dp
                @Composable
                get() = 2.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.primary.neutralHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.primary.neutral
        }
    }

    /**
     * Like Primary, this class only groups objects that extend SolberaButtonType directly, and
     * these objects read the secondary entries of the theme tokens.
     */
    sealed class Secondary {
        data object Accent : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.accent

            override val elevation: Dp
                @Composable
                get() = 2.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.accentHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.secondary.accent
        }

        /**
         * As in Primary, the ripple getter below reads the same secondary error token as the
         * background.
         */
        data object Error : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.error

            override val elevation: Dp
                @Composable
                get() = 2.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.error

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.secondary.error
        }

        data object Neutral : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.neutral

            override val elevation: Dp
                @Composable
                get() = 2.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.secondary.neutralHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.secondary.neutral
        }
    }

    /**
     * Tertiary styles draw no fill and no shadow. Their background is Color.Transparent and their
     * elevation is 0.dp, so only the text color and the ripple set them apart from the surface
     * behind them.
     */
    sealed class Tertiary {
        data object Accent : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = Color.Transparent

            /**
             * A 0.dp elevation keeps a transparent button from casting a shadow, which would
             * otherwise be visible around an invisible fill.
             */
            override val elevation: Dp
                @Composable
                get() = 0.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.tertiary.accentHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.tertiary.accent
        }

        data object Error : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = Color.Transparent

            override val elevation: Dp
                @Composable
                get() = 0.dp

            /**
             * Unlike the Primary and Secondary Error styles, this one takes its ripple from a
             * distinct errorHover token, because its background is transparent.
             */
            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.tertiary.errorHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.tertiary.error
        }

        data object Neutral : SolberaButtonType() {
            override val backgroundColor: Color
                @Composable
                get() = Color.Transparent

            override val elevation: Dp
                @Composable
                get() = 0.dp

            override val rippleColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.background.tertiary.neutralHover

            override val shape: Shape
                @Composable
                get() = SolberaTheme.radius.rounded60

            override val textColor: Color
                @Composable
                get() = SolberaTheme.colorsV2.interactive.text.tertiary.neutral
        }
    }
}
