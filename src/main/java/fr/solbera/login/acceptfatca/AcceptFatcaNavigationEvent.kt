/*
 * Navigation targets that the fragment maps one-to-one onto login router calls.
 */
package fr.solbera.login.acceptfatca

sealed class AcceptFatcaNavigationEvent {
    data object GoToLinkPhoneIntroScreen : AcceptFatcaNavigationEvent()
    data object GoToMainScreen : AcceptFatcaNavigationEvent()
}
