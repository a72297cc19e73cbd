/*
 * Lists the actions the security overview screen can send to its UI: a confirmation snackbar after
 * a password reset, a private mode change or a double-authentication step, an error snackbar
 * carrying the failing Throwable, or a login through a web view.
 */
package fr.solbera.settings.security

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
internal sealed class SecurityOverviewActionEvent {
    @StabilityInferred(parameters = 1)
    data object ShowPasswordResetSnackbar : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object ShowPrivateModeActivatedSnackbar : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object ShowPrivateModeDeactivatedSnackbar : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object ShowDoubleAuthVerifyEmailSentSnackbar : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object ShowDoubleAuthActivatedSnackbar : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object ShowDoubleAuthDeactivatedSnackbar : SecurityOverviewActionEvent()

    /**
     * Only this event carries data; every other event is a singleton with no payload.
     */
    @StabilityInferred(parameters = 0)
    data class ShowErrorSnackbar(val throwable: Throwable) : SecurityOverviewActionEvent()

    @StabilityInferred(parameters = 1)
    data object LogInWithWebView : SecurityOverviewActionEvent()
}
