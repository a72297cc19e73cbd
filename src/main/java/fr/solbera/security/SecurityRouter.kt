/*
 * Declares one navigation call, to the forgotten-password screen for a given user email.
 */
package fr.solbera.security

interface SecurityRouter
{
    fun routeToForgottenPasswordScreen(userEmail: String)
}
