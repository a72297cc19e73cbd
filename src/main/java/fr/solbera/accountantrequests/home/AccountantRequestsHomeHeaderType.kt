/*
 * Describes the three looks of the accountant-requests home header: no requests, few requests and
 * many requests. Each variant is a singleton that supplies a subtitle string resource, an
 * illustration drawable and three colours. The colours are read from SolberaTheme through
 * @Composable getters, so they can only be read during composition and follow the active theme.
 * The resource ids are plain values that can be read anywhere.
 */
package fr.solbera.accountantrequests.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import fr.solbera.accountantrequests.R
import fr.solbera.designsystem.theme.atoms.SolberaTheme

sealed class AccountantRequestsHomeHeaderType {

    @get:StringRes
    abstract val subtitle: Int

    @get:DrawableRes
    abstract val imageDrawable: Int

    /**
     * The getter is composable because every variant reads SolberaTheme.colors, which is only
     * available inside a composition.
     */
    @get:Composable
    abstract val backgroundColor: Color

    @get:Composable
    abstract val borderColor: Color

    @get:Composable
    abstract val textColor: Color

    /**
     * Uses the strong success primary fill, so border and text switch to white to stay readable on
     * it.
     */
    data object NoRequest : AccountantRequestsHomeHeaderType() {
        override val subtitle = R.string.accountant_requests_home_header_subtitle_no_request
        override val imageDrawable = R.drawable.illu_accountant_requests_home_no_request

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.colorInformation.success.primary

        override val borderColor: Color
            @Composable get() = SolberaTheme.colors.white.white

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.white.white
    }

    /**
     * Uses lighter success shades with dark greyN1 text, sharing its text colour with
     * ManyRequests.
     */
    data object FewRequests : AccountantRequestsHomeHeaderType() {
        override val subtitle = R.string.accountant_requests_home_header_subtitle_few_requests
        override val imageDrawable = R.drawable.illu_accountant_requests_home_few_requests

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.colorInformation.success.tertiary

        override val borderColor: Color
            @Composable get() = SolberaTheme.colors.colorInformation.success.secondary

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1
    }

    /**
     * Same layout of shades as FewRequests, but taken from the warning palette instead of success.
     */
    data object ManyRequests : AccountantRequestsHomeHeaderType() {
        override val subtitle = R.string.accountant_requests_home_header_subtitle_many_requests
        override val imageDrawable = R.drawable.illu_accountant_requests_home_many_requests

        override val backgroundColor: Color
            @Composable get() = SolberaTheme.colors.colorInformation.warning.tertiary

        override val borderColor: Color
            @Composable get() = SolberaTheme.colors.colorInformation.warning.secondary

        override val textColor: Color
            @Composable get() = SolberaTheme.colors.grey.greyN1
    }
}
