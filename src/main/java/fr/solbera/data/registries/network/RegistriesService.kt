/*
 * Declares the Retrofit suspend endpoints that list registry payment methods, read an invoice's
 * registries and create a registry under a company.
 */
package fr.solbera.data.registries.network

import fr.solbera.data.registries.models.Registry
import fr.solbera.data.registries.models.RegistryPaymentMethod
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RegistriesService {
    @GET("operation_types/registries")
    suspend fun getPaymentMethods(): List<RegistryPaymentMethod>

    /**
     * Both ids are substituted into the URL path.
     */
    @GET("companies/{companyId}/invoices/{invoiceId}/registries")
    suspend fun getRegistriesForInvoice(
        @Path("companyId") companyId: Long,
        @Path("invoiceId") invoiceId: Long
    ): List<Registry>

    /**
     * Sends the registry as the JSON body and returns Unit, so any response body is discarded.
     */
    @POST("companies/{companyId}/registries")
    suspend fun createRegistry(
        @Path("companyId") companyId: Long,
        @Body registry: Registry
    )
}
