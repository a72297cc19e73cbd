/*
 * Wraps an optional adviser, so a response may carry no adviser.
 */
package fr.solbera.data.wallet.models

data class WalletAdviserEnvelope(
    val adviser: WalletAdviser?,
)
