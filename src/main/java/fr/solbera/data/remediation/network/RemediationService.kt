package fr.solbera.data.remediation.network

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.LegalForm
import fr.solbera.core.model.OccupationCategory
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationCompanyPatch
import fr.solbera.data.remediation.models.RemediationUserPatch

import o8.a_2
import o8.f
import o8.n_2
import o8.o_2
import o8.s_2

/**
 * Every route is scoped by companyId. The user update also needs userId.
 */
interface RemediationService {
    /**
     * Postpone and validate return nothing, so a caller learns of success only when no exception
     * is thrown.
     */
    @n_2("wallet/companies/{companyId}/remediation/postpone")
    suspend fun postPoneRemediation(@s_2("companyId") companyId: Long)

    @o_2("wallet/companies/{companyId}/remediation/validate")
    suspend fun confirmRemediation(@s_2("companyId") companyId: Long)

    @n_2("wallet/companies/{companyId}/users/{userId}/remediation")
    suspend fun updateRemediationUser(
        @s_2("companyId") companyId: Long,
        @s_2("userId") userId: Long,
        @a_2 body: RemediationUserPatch
    ): Remediation.RemediationUser

    @n_2("wallet/companies/{companyId}/remediation")
    suspend fun updateRemediationCompany(
        @s_2("companyId") companyId: Long,
        @a_2 body: RemediationCompanyPatch
    ): Remediation.RemediationCompany

    /**
     * Unlike the routes above, these paths start with a slash and /v1/. Keep that difference when
     * moving or renaming routes.
     */
    @f("/v1/wallet/companies/{companyId}/remediation")
    suspend fun getRemediationCompany(@s_2("companyId") companyId: Long): Remediation.RemediationCompany

    @f("/v1/wallet/legal_forms")
    suspend fun getLegalForms(): List<LegalForm>

    @f("/v1/wallet/ape_codes")
    suspend fun getApeCodes(): List<ApeCode>

    @f("/v1/wallet/occupation_categories")
    suspend fun getOccupationCategories(): List<OccupationCategory>
}
