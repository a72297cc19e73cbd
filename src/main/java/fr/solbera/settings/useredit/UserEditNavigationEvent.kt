/*
 * The screens the user-edit view model can send the user to, each carrying the data that screen
 * needs to open.
 */
package fr.solbera.settings.useredit

sealed class UserEditNavigationEvent {
  data class GoToLogInWithWebViewScreen(val email: String) : UserEditNavigationEvent()

  data class GoToUserScreen(
    val isWalletPhoneNumberUpdated: Boolean
  ) : UserEditNavigationEvent()

  data class GoToAuthenticationScreen(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String?,
    val hasEnabledSecurity: Boolean
  ) : UserEditNavigationEvent()
}
