/*
 * Builds a patch from an edited remediation user and sends it to the remediation store, keyed by
 * the user's id. It returns the user the store gives back.
 */
package fr.solbera.domain.remediation

import fr.solbera.data.remediation.RemediationStore
import fr.solbera.data.remediation.models.Remediation
import fr.solbera.data.remediation.models.RemediationUserPatch

class UpdateRemediationUserUseCase(
    private val remediationStore: RemediationStore,
) {
    suspend operator fun invoke(remediationUser: Remediation.RemediationUser): Remediation.RemediationUser {
        // The id selects which user to update and is not part of the patch.
        val id = remediationUser.id
        // The thirteen fields other than shares are forced non-null with !!. A user with any of
        // them still null fails with a NullPointerException before the store is called, while
        // shares is passed as it stands.
        val remediationUserPatch = with(remediationUser) {
            RemediationUserPatch(
                firstName = firstName!!,
                lastName = lastName!!,
                civility = civility!!,
                birthDate = birthDate!!,
                birthCity = birthCity!!,
                birthCountry = birthCountry!!,
                nationality = nationality!!,
                address = address!!,
                postalCode = postalCode!!,
                city = city!!,
                country = country!!,
                monthlyIncomeRange = monthlyIncomeRange!!,
                occupationCategory = occupationCategory!!,
                shares = shares,
            )
        }
        return remediationStore.updateRemediationUser(id, remediationUserPatch)
    }
}
