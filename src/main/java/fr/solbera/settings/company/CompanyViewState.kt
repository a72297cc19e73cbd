/*
 * Lists what the company screen can show: the company with its feature permissions, a failure, or
 * a pending operation.
 */
package fr.solbera.settings.company

import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions

sealed class CompanyViewState {
    data class CompanyState(val company: Company, val featuresPermissions: FeaturesPermissions) : CompanyViewState()
    data object Error : CompanyViewState()
    data object Loading : CompanyViewState()
}
