/*
 * Navigation targets of the biller form: web authentication with its redirect URI, the billers
 * screen with an optional snackbar string, or editing a connection.
 */
package fr.solbera.billers.form

import androidx.annotation.StringRes

import fr.solbera.data.billers.models.BillerConnection

sealed class BillerFormNavigationEvent {
    data class GoToHubWebAuth(val uri: String, val redirectUri: String) : BillerFormNavigationEvent()
    data class GoToBillersScreen(@StringRes val snackbarMessageRes: Int? = null) : BillerFormNavigationEvent()
    data class GoToEditBillerConnectionScreen(val billerConnection: BillerConnection) : BillerFormNavigationEvent()
}
