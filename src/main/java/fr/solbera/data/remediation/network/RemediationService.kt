/*
 * Declares the Retrofit endpoints for a company's remediation flow: postponing or validating it,
 * patching user or company details, reading the company's current remediation, and loading
 * reference lists of legal forms, APE codes and occupation categories. Every call is a suspend
 * function, so it must run in a coroutine, and HTTP or conversion failures surface as thrown
 * exceptions.
 */
package fr.solbera.data.remediation.network

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.LegalForm
import fr.solbera.core.model.OccupationCategory
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationCompanyPatch
import fr.solbera.data.remediation.models.RemediationUserPatch

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface RemediationService {
    /**
     * Returning Unit discards any response body, while a non-2xx status still throws
     * HttpException.
     */
    @PATCH("wallet/companies/{companyId}/remediation/postpone")
    suspend fun postPoneRemediation(@Path("companyId") companyId: Long)

    @POST("wallet/companies/{companyId}/remediation/validate")
    suspend fun confirmRemediation(@Path("companyId") companyId: Long)

    /**
     * The response is decoded as the server's updated RemediationUser, letting callers refresh
     * from it.
     */
    @PATCH("wallet/companies/{companyId}/users/{userId}/remediation")
    suspend fun updateRemediationUser(
        @Path("companyId") companyId: Long,
        @Path("userId") userId: Long,
        @Body body: RemediationUserPatch
    ): Remediation.RemediationUser

    @PATCH("wallet/companies/{companyId}/remediation")
    suspend fun updateRemediationCompany(
        @Path("companyId") companyId: Long,
        @Body body: RemediationCompanyPatch
    ): Remediation.RemediationCompany

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment in the base URL, unlike the relative paths above.
     */
    @GET("/v1/wallet/companies/{companyId}/remediation")
    suspend fun getRemediationCompany(@Path("companyId") companyId: Long): Remediation.RemediationCompany

    @GET("/v1/wallet/legal_forms")
    suspend fun getLegalForms(): List<LegalForm>

    @GET("/v1/wallet/ape_codes")
    suspend fun getApeCodes(): List<ApeCode>

    @GET("/v1/wallet/occupation_categories")
    suspend fun getOccupationCategories(): List<OccupationCategory>
}
