/*
 * Defines the four banner variants that a banner composable reads to pick its icon and colors.
 * Alert, Info, Success and Warning each map every slot to the same-named token in the background,
 * icons or text groups of SolberaTheme.colorsV2. In every variant, the title and message share one
 * text color. The color getters are composable, so they can only be read inside a composition,
 * while iconRes is a plain constant usable anywhere.
 */
package fr.solbera.designsystem.theme.organism.banner

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.R as AppResources
import fr.solbera.designsystem.theme.atoms.SolberaTheme

/**
 * Each variant pairs an icon with theme colors; the colors are read from SolberaTheme when accessed,
 * so they follow the active theme.
 */
sealed class SolberaBannerType {

    /**
     * Drawable resource id of the variant's filled icon; the annotation lets lint flag
     * non-drawable ids where this is read.
     */
    @get:DrawableRes
    abstract val iconRes: Int

    /**
     * Because this getter is composable, each read resolves through the theme active at that point
     * in the tree, and it cannot be called from plain View or non-composable code.
     */
    @get:Composable
    abstract val backgroundColor: Color

    @get:Composable
    abstract val iconTintColor: Color

    @get:Composable
    abstract val messageColor: Color

    @get:Composable
    abstract val titleColor: Color

    /**
     * As data objects, the variants are singletons with readable toString output, so they compare
     * by identity and can be matched exhaustively with when.
     */
    data object Alert : SolberaBannerType() {

        override val iconRes = AppResources.drawable.ic_clear_filled

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.error

        override val iconTintColor: Color
            @Composable get() = SolberaTheme.colorsV2.icons.error

        override val messageColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.error

        override val titleColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.error
    }

    data object Info : SolberaBannerType() {

        override val iconRes = AppResources.drawable.ic_info_filled

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.info

        override val iconTintColor: Color
            @Composable get() = SolberaTheme.colorsV2.icons.info

        override val messageColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.info

        override val titleColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.info
    }

    data object Success : SolberaBannerType() {

        override val iconRes = AppResources.drawable.ic_check_circle_filled

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.success

        override val iconTintColor: Color
            @Composable get() = SolberaTheme.colorsV2.icons.success

        override val messageColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.success

        override val titleColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.success
    }

    data object Warning : SolberaBannerType() {

        override val iconRes = AppResources.drawable.ic_error_circle_filled

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.warning

        override val iconTintColor: Color
            @Composable get() = SolberaTheme.colorsV2.icons.warning

        override val messageColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.warning

        override val titleColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.warning
    }
}
