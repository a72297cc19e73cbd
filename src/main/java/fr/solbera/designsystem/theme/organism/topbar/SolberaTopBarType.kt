/*
 * Defines the fixed set of top-bar colour schemes, each a data object giving a background,
 * back-button and title colour. Every colour is looked up from SolberaTheme on each read, so the
 * values follow whatever theme is active in the calling composition rather than being stored.
 * Because the class is sealed, a when expression over the type can be exhaustive without an else
 * branch.
 */
package fr.solbera.designsystem.theme.organism.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.solbera.designsystem.theme.atoms.SolberaTheme

sealed class SolberaTopBarType {
    /**
     * The getter is composable because every value is read from SolberaTheme, so these colours can
     * only be read during composition, not from plain code.
     */
    @get:Composable
    abstract val backgroundColor: Color

    @get:Composable
    abstract val backButtonColor: Color

    @get:Composable
    abstract val titleTextColor: Color

    /**
     * White and Grey share the same back-button and title colours; only the surface behind them
     * differs.
     */
    data object White : SolberaTopBarType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.primarySurface

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.secondary.neutral

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primary
    }

    data object Grey : SolberaTopBarType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colorsV2.background.variant

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.secondary.neutral

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primary
    }

    /**
     * The background comes from the older colors palette's transparent entry, while the icon and
     * title use inverted tokens; TransparentWhite and TransparentGrey share that background but
     * keep non-inverted colours.
     */
    data object Gradient : SolberaTopBarType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.other.transparent

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.tertiary.neutralInverted

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primaryInverted
    }

    data object TransparentWhite : SolberaTopBarType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.other.transparent

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.secondary.neutral

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primary
    }

    /**
     * Differs from TransparentWhite only in taking the tertiary rather than the secondary neutral
     * icon colour.
     */
    data object TransparentGrey : SolberaTopBarType() {
        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.other.transparent

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.tertiary.neutral

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primary
    }

    data object AppColor : SolberaTopBarType() {
        override val backgroundColor: Color
            /**
             * The brand background is chosen on each read: when SolberaTheme.isInvoiceApp is true
             * the invoice token is used, otherwise the accounts token, so the same object renders
             * differently in each app.
             */
            @Composable get() = if (SolberaTheme.isInvoiceApp) {
                SolberaTheme.colorsV2.brand.background.primary.invoice
            } else {
                SolberaTheme.colorsV2.brand.background.primary.accounts
            }

        override val backButtonColor: Color
            @Composable get() = SolberaTheme.colorsV2.interactive.icon.tertiary.neutralInverted

        override val titleTextColor: Color
            @Composable get() = SolberaTheme.colorsV2.text.primaryInverted
    }
}
