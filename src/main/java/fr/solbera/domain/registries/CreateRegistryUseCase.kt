/*
 * Rewrites every registry entry of an invoice with a new date and payment method, then sends each
 * rewritten entry back through the store in parallel.
 */
package fr.solbera.domain.registries

import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.registries.RegistriesStore
import fr.solbera.data.registries.models.RegistryPaymentMethod
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class CreateRegistryUseCase(
    private val registriesStore: RegistriesStore,
) {
    suspend operator fun invoke(
        invoice: InvoiceFull,
        date: Date,
        paymentMethod: RegistryPaymentMethod,
    ): List<Unit> {
        // coroutineScope makes the call wait for all child requests; if one fails, the others are
        // cancelled and that failure reaches the caller.
        return coroutineScope {
            // The invoice must already have an id, or a null id throws before any request is made.
            val registries = registriesStore.getRegistriesForInvoice(invoice.id!!)
            val updatedRegistries = registries.map { registry ->
                registry.copy(
                    date = date,
                    paymentMethod = paymentMethod.value,
                )
            }
            // Each updated registry is created concurrently
            val updatedRegistriesRequests = updatedRegistries.map { updatedRegistry ->
                async {
                    registriesStore.createRegistry(updatedRegistry)
                }
            }

            // Gives one Unit per registry in the original order; an invoice with no registries
            // yields an empty list and sends nothing.
            updatedRegistriesRequests.awaitAll()
        }
    }
}
