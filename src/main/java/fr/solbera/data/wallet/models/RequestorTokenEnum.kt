/*
 * Four token requestor values that Moshi reads and writes under their constant names.
 */
package fr.solbera.data.wallet.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RequestorTokenEnum {
    GOOGLE,
    APPLE,
    SAMSUNG,
    MDES
}
