/*
 * Navigation targets the settings screen can emit, each a singleton with no data.
 */
package fr.solbera.settings.main

sealed class SettingsNavigationEvent {
    data object GoToMainScreen : SettingsNavigationEvent()
    data object GoToAcceptFATCAScreen: SettingsNavigationEvent()
    data object GoToAcceptLegalInformationsScreen: SettingsNavigationEvent()
}
