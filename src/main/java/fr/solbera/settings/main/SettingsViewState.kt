/*
 * Defines the three states the settings screen renders: Loading, an Error carrying its throwable,
 * or a full Settings snapshot.
 */
package fr.solbera.settings.main

import fr.solbera.core.model.CompanyShort
import fr.solbera.core.model.Discount
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.Offer
import fr.solbera.core.model.User

sealed class SettingsViewState {
    data object Loading : SettingsViewState()

    data class Error(val throwable: Throwable) : SettingsViewState()

    /**
     * Built from cached view-model fields. companies excludes the active company, and
     * companyLogoUrl is null when it has no logo.
     */
    data class Settings(
        val user: User,
        val isCompaniesSpinnerOpen: Boolean,
        val companies: List<CompanyShort>,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val offer: Offer?,
        val discount: Discount?,
    ) : SettingsViewState()
}
