/*
 * Holds the states a company edit view can be in, as a closed set: loading, editing a company with
 * its lookup lists and validation flags, or failed with the thrown cause.
 */
package fr.solbera.settings.companyedit

import fr.solbera.core.model.ApeCode
import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.core.model.RcsCity
import java.util.Date

sealed class CompanyEditViewState {
    data object Loading : CompanyEditViewState()

    /**
     * Each error flag defaults to false, so a state built without them shows no validation errors;
     * the lookup lists are nullable, so null stays distinct from empty.
     */
    data class CompanyEdit(
        val company: Company,

        val showErrorNameIsEmpty: Boolean = false,
        val showErrorPostalCodeIsInvalid: Boolean = false,
        val showErrorSiretIsInvalid: Boolean = false,

        val apeCodeList: List<ApeCode>?,
        val showErrorApeCodeIsInvalid: Boolean = false,
        val showErrorCapitalIsInvalid: Boolean = false,

        val vatNumber: String?,
        val activityStartDate: Date?,
        val showErrorVatNumberInvalid: Boolean = false,

        val rcsCities: List<RcsCity>?,

        val featuresPermissions: FeaturesPermissions
    ) : CompanyEditViewState()

    data class Error(val throwable: Throwable) : CompanyEditViewState()
}
