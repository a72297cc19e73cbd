/*
 * Lists the ways a biller can authenticate, read from Biller's authentication_mechanism key.
 */
package fr.solbera.data.billers.models

enum class BillerAuthenticationMechanism {
    CREDENTIALS, WEBAUTH
}
