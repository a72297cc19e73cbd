/*
 * Navigation targets for the no-app-access flow, one argument-free object per destination screen.
 */
package fr.solbera.login.noappaccess

sealed class NoAppAccessNavigationEvent {
  data object GoToAcceptFATCAScreen : NoAppAccessNavigationEvent()
  data object GoToAcceptLegalInformationsScreen : NoAppAccessNavigationEvent()
  data object GoToMainScreen : NoAppAccessNavigationEvent()
}
