/*
 * Navigation requests from registry creation: open the payment method picker with the already
 * loaded choices, or close the screen once saving succeeds.
 */
package fr.solbera.registries.create

import fr.solbera.data.registries.models.RegistryPaymentMethod

sealed class CreateRegistryNavigationEvent {
    data class GoToPaymentMethodPickerScreen(
        val paymentMethods: List<RegistryPaymentMethod>
    ) : CreateRegistryNavigationEvent()

    data object CloseScreen : CreateRegistryNavigationEvent()
}
