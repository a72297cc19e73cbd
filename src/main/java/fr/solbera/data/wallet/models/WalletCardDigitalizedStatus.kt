/*
 * Names the states a digitalized card can be in, decoded by constant name.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WalletCardDigitalizedStatus {
    ACTIVE,
    UNMAPPED,
    SUSPENDED,
    DELETED,
}
