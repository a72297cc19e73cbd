/*
 * Two constants, which Moshi's built-in enum adapter maps by name.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Civility {
    MONSIEUR,
    MADAME
}
