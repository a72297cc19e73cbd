/*
 * Sealed set of destinations the new-password screen navigates to.
 */
package fr.solbera.login.newpassword

internal sealed class NewPasswordNavigationEvent {
    data object GoToFATCAScreen : NewPasswordNavigationEvent()
    data object GoToMainScreen : NewPasswordNavigationEvent()
}
