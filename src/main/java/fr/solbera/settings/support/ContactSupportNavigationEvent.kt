package fr.solbera.settings.support

/**
 * Navigation requests from the contact support view model; closing the screen is the only one.
 */
sealed class ContactSupportNavigationEvent {
    data object CloseScreen : ContactSupportNavigationEvent()
}
