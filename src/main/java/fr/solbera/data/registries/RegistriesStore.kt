/*
 * Builds RegistriesService from the given Retrofit instance and exposes its calls as suspend
 * functions for a single company. Calls that need the company id receive the one held by
 * CompanyBaseStore.
 */
package fr.solbera.data.registries

import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.registries.models.Registry
import fr.solbera.data.registries.models.RegistryPaymentMethod
import fr.solbera.data.registries.network.RegistriesService
import retrofit2.Retrofit

class RegistriesStore(
    retrofit: Retrofit,
    companyId: Long,
) : CompanyBaseStore<RegistriesService>(companyId) {

    override val service: RegistriesService = retrofit.create(RegistriesService::class.java)

    /**
     * Whatever the service call returns is discarded.
     */
    suspend fun createRegistry(registry: Registry) {
        service.createRegistry(
            companyId = companyId,
            registry = registry
        )
    }

    /**
     * The only call here that takes no company id.
     */
    suspend fun getPaymentMethods(): List<RegistryPaymentMethod> = service.getPaymentMethods()

    suspend fun getRegistriesForInvoice(invoiceId: Long): List<Registry> = service.getRegistriesForInvoice(
        companyId = companyId,
        invoiceId = invoiceId,
    )
}
