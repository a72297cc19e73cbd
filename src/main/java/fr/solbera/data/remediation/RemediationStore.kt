/*
 * Wraps the remediation REST calls for a single company. A service built by Retrofit does the HTTP
 * work, and every method that targets a company passes the store's companyId, so callers never
 * supply it. The lists of occupation categories, APE codes and legal forms are fetched without a
 * company. The two update methods return the entity as the server sends it back.
 */
package fr.solbera.data.remediation

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.LegalForm
import fr.solbera.core.model.OccupationCategory
import fr.solbera.core.store.CompanyBaseStore
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationCompanyPatch
import fr.solbera.data.remediation.models.RemediationUserPatch
import fr.solbera.data.remediation.network.RemediationService
import retrofit2.Retrofit

class RemediationStore(retrofit: Retrofit, companyId: Long) :
    CompanyBaseStore<RemediationService>(companyId) {

    /**
     * Created from the given Retrofit instance when the store is built, and it overrides the base
     * store's service property.
     */
    override val service: RemediationService = retrofit.create(RemediationService::class.java)

    suspend fun getRemediationCompany(): Remediation.RemediationCompany {
        return service.getRemediationCompany(companyId)
    }

    suspend fun getOccupationCategories(): List<OccupationCategory> {
        return service.getOccupationCategories()
    }

    suspend fun getApeCodes(): List<ApeCode> {
        return service.getApeCodes()
    }

    suspend fun getLegalForms(): List<LegalForm> {
        return service.getLegalForms()
    }

    /**
     * Returns nothing, so an HTTP error only reaches the caller as an exception thrown by
     * Retrofit.
     */
    suspend fun postPoneRemediation() {
        service.postPoneRemediation(companyId)
    }

    suspend fun confirmRemediation() {
        return service.confirmRemediation(companyId)
    }

    suspend fun updateRemediationCompany(remediationCompanyPatch: RemediationCompanyPatch): Remediation.RemediationCompany {
        return service.updateRemediationCompany(companyId, remediationCompanyPatch)
    }

    /**
     * The patched user is chosen by remediationUserId, while the company always comes from the
     * store.
     */
    suspend fun updateRemediationUser(
        remediationUserId: Long,
        remediationUserPatch: RemediationUserPatch
    ): Remediation.RemediationUser {
        return service.updateRemediationUser(
            companyId = companyId,
            userId = remediationUserId,
            body = remediationUserPatch
        )
    }
}
