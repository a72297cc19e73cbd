/*
 * States of the registry creation screen: a load failure, an initial placeholder, or the amount,
 * date text and payment method to show.
 */
package fr.solbera.registries.create

import fr.solbera.data.registries.models.RegistryPaymentMethod
import java.math.BigDecimal

sealed class CreateRegistryViewState {
    data class Error(val error: Throwable) : CreateRegistryViewState()
    data object Initial : CreateRegistryViewState()
    data class RegistryInfo(
        val amount: BigDecimal,
        val date: String,
        val paymentMethod: RegistryPaymentMethod
    ) : CreateRegistryViewState()
}
