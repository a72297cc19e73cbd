/*
 * One payment method choice, with its enum value and translated display text.
 */
package fr.solbera.data.registries.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistryPaymentMethod(
    val value: RegistryPaymentMethodValue,
    val translation: String,
)
