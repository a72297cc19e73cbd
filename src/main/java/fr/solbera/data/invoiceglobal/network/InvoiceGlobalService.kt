/*
 * Declares the Retrofit HTTP endpoints for a company's invoicing config, bank accounts, VAT types,
 * line categories, countries, translations, units, APE codes and invoice and quotation counters.
 * Most calls exist twice against the same path: a deprecated RxJava Single form and a suspend form
 * that returns the body directly, so both can coexist while callers move over. Paths with a
 * leading slash resolve from the server root, while those without one are appended to the base
 * URL's path, so the two groups can reach different prefixes.
 */
package fr.solbera.data.invoiceglobal.network

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.VatType
import fr.solbera.data.customers.models.Country
import fr.solbera.data.invoiceglobal.models.BankAccountInvoice
import fr.solbera.data.invoiceglobal.models.InvoiceConfig
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategory
import fr.solbera.data.invoiceglobal.models.InvoiceTranslationConfig
import fr.solbera.data.invoiceglobal.models.InvoiceUnit
import fr.solbera.data.invoices.models.InvoicesCount
import fr.solbera.data.quotations.models.QuotationsCount

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface InvoiceGlobalService {
    /**
     * Same request as getInvoiceConfigSuspend; keep both paths identical when changing either one.
     */
    @Deprecated("Use InvoiceGlobalRepository#getInvoiceConfig instead")
    @GET("/v1/companies/{companyId}/invoicing_config")
    fun getInvoiceConfig(@Path("companyId") companyId: Long): Single<InvoiceConfig>

    @GET("/v1/companies/{companyId}/invoicing_config")
    suspend fun getInvoiceConfigSuspend(@Path("companyId") companyId: Long): InvoiceConfig

    /**
     * PATCH sends the whole InvoiceConfig as the body, and the server's reply is returned as the
     * updated config.
     */
    @Deprecated("Use InvoiceGlobalRepository#updateInvoiceConfig instead")
    @PATCH("/v1/companies/{companyId}/invoicing_config")
    fun updateInvoiceConfig(
        @Path("companyId") companyId: Long,
        @Body invoiceConfig: InvoiceConfig
    ): Single<InvoiceConfig>

    @PATCH("/v1/companies/{companyId}/invoicing_config")
    suspend fun updateInvoiceConfigSuspend(
        @Path("companyId") companyId: Long,
        @Body invoiceConfig: InvoiceConfig
    ): InvoiceConfig

    /**
     * Kotlin callers that omit the filters send validated=true and enabled=true, so by default the
     * request asks for validated, enabled accounts; pass false to drop either filter.
     */
    @Deprecated("Use InvoiceGlobalRepository#getInvoiceBankAccounts instead")
    @GET("/v1/companies/{companyId}/invoicing_bank_accounts")
    fun getInvoiceBankAccounts(
        @Path("companyId") companyId: Long,
        @Query("validated") validated: Boolean = true,
        @Query("enabled") enabled: Boolean = true
    ): Single<List<BankAccountInvoice>>

    @GET("/v1/companies/{companyId}/invoicing_bank_accounts")
    suspend fun getInvoiceBankAccountsSuspend(
        @Path("companyId") companyId: Long,
        @Query("validated") validated: Boolean = true,
        @Query("enabled") enabled: Boolean = true
    ): List<BankAccountInvoice>

    /**
     * Relative path with no company segment, resolved under the base URL's path rather than from
     * the root.
     */
    @Deprecated("Use InvoiceGlobalRepository#getVatTypes instead")
    @GET("invoicing_config/vat_types")
    fun getVatTypes(): Single<List<VatType>>

    @GET("invoicing_config/vat_types")
    suspend fun getVatTypesSuspend(): List<VatType>

    @Deprecated("To delete")
    @GET("invoicing_categories")
    fun getInvoiceLineCategories(): Single<List<InvoiceLineCategory>>

    @GET("invoicing_categories")
    suspend fun getInvoiceLineCategoriesSuspend(): List<InvoiceLineCategory>

    @Deprecated("Use InvoiceGlobalRepository#getCountries instead")
    @GET("/v1/countries")
    fun getCountries(): Single<List<Country>>

    @GET("/v1/countries")
    suspend fun getCountriesSuspend(): List<Country>

    /**
     * Reading takes both company and country ids in the path, whereas the update below sends only
     * the company id.
     */
    @Deprecated("Use InvoiceGlobalRepository#getInvoiceTranslationConfig instead")
    @GET("/v1/companies/{companyId}/countries/{countryId}/invoicing_translations")
    fun getInvoiceTranslationConfig(
        @Path("companyId") companyId: Long,
        @Path("countryId") countryId: Long
    ): Single<InvoiceTranslationConfig>

    @GET("/v1/companies/{companyId}/countries/{countryId}/invoicing_translations")
    suspend fun getInvoiceTranslationConfigSuspend(
        @Path("companyId") companyId: Long,
        @Path("countryId") countryId: Long
    ): InvoiceTranslationConfig

    /**
     * PUT sends the whole translation config as the body and returns the server's copy.
     */
    @Deprecated("Use InvoiceGlobalRepository#updateInvoiceTranslationConfig instead")
    @PUT("/v1/companies/{companyId}/invoicing_translations")
    fun updateInvoiceTranslationConfig(
        @Path("companyId") companyId: Long,
        @Body invoiceTranslationConfig: InvoiceTranslationConfig
    ): Single<InvoiceTranslationConfig>

    @PUT("/v1/companies/{companyId}/invoicing_translations")
    suspend fun updateInvoiceTranslationConfigSuspend(
        @Path("companyId") companyId: Long,
        @Body invoiceTranslationConfig: InvoiceTranslationConfig
    ): InvoiceTranslationConfig

    /**
     * Retrofit leaves out null query values, so with both arguments null the request carries no q
     * and no lang; the favorite argument is sent under the name lang. This call has no suspend
     * twin.
     */
    @GET("companies/{company_id}/invoicing_units")
    fun getUnits(
        @Path("company_id") companyId: Long,
        @Query("q") query: String? = null,
        @Query("lang") favorite: String? = null
    ): Single<List<InvoiceUnit>>

    @GET("/v1/ape_codes")
    fun getApeCodes(): Single<List<ApeCode>>

    /**
     * The Completable completes on a successful response and errors otherwise; POST on the
     * favorite sub-resource marks the unit, and the DELETE below unmarks it on the same path.
     */
    @POST("companies/{company_id}/invoicing_units/{unit_id}/favorite")
    fun addUnitToFavorites(
        @Path("company_id") companyId: Long,
        @Path("unit_id") unitId: Long
    ): Completable

    @DELETE("companies/{company_id}/invoicing_units/{unit_id}/favorite")
    fun removeUnitFromFavorites(
        @Path("company_id") companyId: Long,
        @Path("unit_id") unitId: Long
    ): Completable

    @Deprecated("Use InvoiceGlobalRepository#getInvoicesCount instead")
    @GET("/v1/companies/{company_id}/invoices/count_by_status")
    fun getInvoicesCount(@Path("company_id") companyId: Long): Single<InvoicesCount>

    @GET("/v1/companies/{company_id}/invoices/count_by_status")
    suspend fun getInvoicesCountSuspend(@Path("company_id") companyId: Long): InvoicesCount

    /**
     * DELETE on the company's invoicing resource; the Completable reports only success or failure.
     */
    @DELETE("companies/{company_id}/invoicing")
    fun resetInvoices(@Path("company_id") companyId: Long): Completable

    /**
     * Suspend-only with no Rx counterpart; the path is quotations_counters, unlike the invoices
     * count_by_status path above.
     */
    @GET("/v1/companies/{company_id}/quotations_counters")
    suspend fun getQuotationsCount(
        @Path("company_id") companyId: Long
    ): QuotationsCount
}
