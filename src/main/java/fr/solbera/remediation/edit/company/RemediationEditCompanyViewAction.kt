/*
 * Groups into one value the callbacks for each field edit, toggle and click of a company edit
 * form, with typed payloads: text fields pass strings, yes/no answers pass booleans, and the
 * activity code and country pass their model types.
 */
package fr.solbera.remediation.edit.company

import fr.solbera.core.model.ApeCode
import fr.solbera.data.customers.models.Country

/**
 * Each callback defaults to an empty lambda, so a caller can supply only the handlers it needs and
 * any other event does nothing.
 */
data class RemediationEditCompanyViewAction(
    val onUsPersonClicked: () -> Unit = {},
    val onApeCodeChanged: (ApeCode) -> Unit = {},
    val onCorporateNameChanged: (String) -> Unit = {},
    val onLegalFormChanged: (String) -> Unit = {},
    val onShareCapitalChanged: (String) -> Unit = {},
    val onAnnualTurnoverChanged: (String) -> Unit = {},
    val onNetIncomeRangeChanged: (String) -> Unit = {},
    val onEmployeeRangeChanged: (String) -> Unit = {},
    val onAddressNameChanged: (String) -> Unit = {},
    val onPostalCodeChanged: (String) -> Unit = {},
    val onCityChanged: (String) -> Unit = {},
    val onCountryChanged: (Country) -> Unit = {},
    val onUsPersonChanged: (Boolean) -> Unit = {},
    val onActivityOutsideEU: (Boolean) -> Unit = {},
    val onActivityEconomicSanctionEU: (Boolean) -> Unit = {},
    val onActivityCountrySanctionEU: (Boolean) -> Unit = {},
    val onActivityInvolvedSanctionEU: (Boolean) -> Unit = {},
    val onConfirmClicked: () -> Unit = {},
)
