/*
 * Card states that Moshi reads and writes through its built-in enum handling by constant name,
 * since no adapter is generated.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WalletCardStatus {
    ORDERED,
    ACTIVATED,
    UNLOCK_PIN,
    LOCK,
    UNLOCK,
    LOCKED,
    MANAGER_LOCKED,
    PIN_TRY_EXCEEDED,
    CVV_TRY_EXCEEDED,
    LOST,
    STOLEN,
    DESTROYED,
    EXPIRED,
    RECEIVED
}
