/*
 * Defines the fixed set of scaffold presets, each pairing a background color and a status bar
 * color with the matching SolberaTopBarType. Every value is a @Composable getter, so it is
 * resolved from SolberaTheme on each read rather than stored, and it can only be read from
 * composable code. A caller picks one case and reads all three values from it, so a screen's
 * background, status bar and top bar stay in one consistent style.
 */
package fr.solbera.designsystem.theme.template.scaffold

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.SolberaTheme
import fr.solbera.designsystem.theme.organism.topbar.SolberaTopBarType

sealed class SolberaScaffoldType {
    @get:Composable
    abstract val backgroundColor: Color

    @get:Composable
    abstract val statusBarColor: Color

    @get:Composable
    abstract val solberaTopBarType: SolberaTopBarType

    /**
     * Its colors are the same as White's, so the two presets differ only in the top bar type they
     * return.
     */
    data object TransparentWhite : SolberaScaffoldType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.primarySurface

        override val statusBarColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.primarySurface

        override val solberaTopBarType: SolberaTopBarType
            @Composable get() = SolberaTopBarType.TransparentWhite
    }

    data object White : SolberaScaffoldType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.primarySurface

        override val statusBarColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.primarySurface

        override val solberaTopBarType: SolberaTopBarType
            @Composable get() = SolberaTopBarType.White
    }

    /**
     * Both the background and the status bar take the variant surface color, so the status bar
     * blends into the screen body.
     */
    data object Grey : SolberaScaffoldType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.variant

        override val statusBarColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.variant

        override val solberaTopBarType: SolberaTopBarType
            @Composable get() = SolberaTopBarType.Grey
    }

    data object AppColor : SolberaScaffoldType() {
        override val backgroundColor: Color
            /**
             * The brand color is chosen on each read from SolberaTheme.isInvoiceApp: the invoice
             * color for the invoice app, otherwise the accounts color.
             */
            @Composable get() = if (SolberaTheme.isInvoiceApp) {
                SolberaTheme.colorsV2.brand.background.primary.invoice
            } else {
                SolberaTheme.colorsV2.brand.background.primary.accounts
            }

        override val statusBarColor: Color
            /**
             * This repeats the isInvoiceApp choice made for the background, so the status bar
             * always matches the background color of this preset.
             */
            @Composable get() = if (SolberaTheme.isInvoiceApp) {
                SolberaTheme.colorsV2.brand.background.primary.invoice
            } else {
                SolberaTheme.colorsV2.brand.background.primary.accounts
            }

        override val solberaTopBarType: SolberaTopBarType
            @Composable get() = SolberaTopBarType.AppColor
    }

    data object Gradient : SolberaScaffoldType() {
        override val backgroundColor: Color
            /**
             * The content area is left transparent, while the status bar still gets the solid
             * brand color, chosen by isInvoiceApp as in AppColor.
             */
            @Composable get() = SolberaTheme.colors.other.transparent

        override val statusBarColor: Color
            @Composable get() = if (SolberaTheme.isInvoiceApp) {
                SolberaTheme.colorsV2.brand.background.primary.invoice
            } else {
                SolberaTheme.colorsV2.brand.background.primary.accounts
            }

        override val solberaTopBarType: SolberaTopBarType
            @Composable get() = SolberaTopBarType.Gradient
    }
}
