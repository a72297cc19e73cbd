/*
 * Groups four Auth0 settings as one immutable value compared by content.
 */
package fr.solbera.core

data class Auth0Data(
    val auth0Connection: String,
    val auth0Audience: String,
    val auth0Domain: String,
    val auth0ClientId: String,
)
