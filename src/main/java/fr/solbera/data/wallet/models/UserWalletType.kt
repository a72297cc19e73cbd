/*
 * Two wallet roles, matched by Moshi against JSON strings by constant name.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UserWalletType {
    MANAGER,
    EMPLOYEE
}
