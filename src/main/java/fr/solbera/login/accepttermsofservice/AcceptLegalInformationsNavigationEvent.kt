/*
 * Lists the two screens the legal-information step can navigate to.
 */
package fr.solbera.login.accepttermsofservice

internal sealed class AcceptLegalInformationsNavigationEvent {
    data object GoToFATCAScreen : AcceptLegalInformationsNavigationEvent()

    data object GoToMainScreen : AcceptLegalInformationsNavigationEvent()
}
