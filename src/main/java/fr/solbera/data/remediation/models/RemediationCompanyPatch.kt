/*
 * Holds the request body for updating a remediation company. A Moshi-generated adapter serializes
 * it, and the @Json annotations map fields to the snake_case keys the API expects.
 */
package fr.solbera.data.remediation.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * The name, the APE code and the US-person and outside-EU flags are non-nullable, so callers must
 * always supply them. All other fields, including the three sanction answers, may be null.
 */
@JsonClass(generateAdapter = true)
data class RemediationCompanyPatch(
    val name: String,
    @Json(name = "legal_form") val legalForm: String?,
    @Json(name = "ape_code") val apeCode: String,
    @Json(name = "share_capital") val shareCapital: BigDecimal?,
    @Json(name = "annual_turnover") val annualTurnover: String?,
    @Json(name = "net_income_range") val netIncomeRange: String?,
    @Json(name = "employee_range") val employeeRange: String?,
    val address: String?,
    @Json(name = "postal_code") val postalCode: String?,
    val city: String?,
    val country: String?,
    @Json(name = "is_us_person") val isUsPerson: Boolean,
    @Json(name = "activity_outside_eu") val haveActivityOutsideEU: Boolean,
    @Json(name = "economic_sanctions") val haveActivityEconomicSanctionEU: Boolean?,
    @Json(name = "resident_countries_sanctions") val haveActivityCountrySanctionEU: Boolean?,
    @Json(name = "involved_sanctions") val haveActivityInvolvedSanctionEU: Boolean?
)
