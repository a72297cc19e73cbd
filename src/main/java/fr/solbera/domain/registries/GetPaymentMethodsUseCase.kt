/*
 * Loads the available payment methods, picks a default among them, and returns both as a
 * PaymentMethodsResult.
 */
package fr.solbera.domain.registries

import fr.solbera.data.registries.RegistriesStore
import fr.solbera.data.registries.models.RegistryPaymentMethodValue

class GetPaymentMethodsUseCase(
    private val registriesStore: RegistriesStore,
) {
    suspend operator fun invoke(defaultPaymentMethodValue: RegistryPaymentMethodValue): PaymentMethodsResult {
        // For example, if the requested value is missing but the store returns two methods, the
        // first becomes the default; an empty list throws IllegalStateException.
        val paymentMethods = registriesStore.getPaymentMethods()
        // Falls back to the first available method when the requested one is absent
        val defaultPaymentMethod = paymentMethods.find { paymentMethod ->
            paymentMethod.value == defaultPaymentMethodValue
        }
            ?: paymentMethods.firstOrNull()
            ?: error("No default payment method found")

        return PaymentMethodsResult(
            paymentMethods = paymentMethods,
            defaultPaymentMethod = defaultPaymentMethod,
        )
    }
}
