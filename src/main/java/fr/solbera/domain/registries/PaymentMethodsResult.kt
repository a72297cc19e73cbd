/*
 * Pairs the full payment method list with the chosen default, which GetPaymentMethodsUseCase
 * always takes from that same list.
 */
package fr.solbera.domain.registries

import fr.solbera.data.registries.models.RegistryPaymentMethod

data class PaymentMethodsResult(
    val paymentMethods: List<RegistryPaymentMethod>,
    val defaultPaymentMethod: RegistryPaymentMethod,
)
