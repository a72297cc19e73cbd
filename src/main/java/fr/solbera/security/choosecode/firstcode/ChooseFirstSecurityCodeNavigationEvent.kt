/*
 * Carries the entered first code to the confirmation screen.
 */
package fr.solbera.security.choosecode.firstcode

sealed class ChooseFirstSecurityCodeNavigationEvent {
    data class GoToSecondCodeScreen(val firstCode: String) : ChooseFirstSecurityCodeNavigationEvent()
}
