/*
 * Models a remediation record that is either a company or a person, decoded from JSON through
 * Moshi-generated adapters and passed between Android components as a Parcelable. The sealed base
 * exposes a finished flag, an id and a display name that dispatch to whichever subclass the
 * instance is, so callers can handle mixed lists without casting. A company nests its associated
 * persons in its users list.
 */
package fr.solbera.data.remediation.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@Parcelize
sealed class Remediation : Parcelable {

    /**
     * Both accessors use an exhaustive when over the two subclasses, so adding a subclass fails to
     * compile until it is handled here; the setter writes the subclass's own var, so copies made
     * earlier with copy() keep the old value.
     */
    var remediationFinished: Boolean
        get() = when (this) {
            is RemediationCompany -> isFinished
            is RemediationUser -> isFinished
        }
        set(value) {
            when (this) {
                is RemediationCompany -> isFinished = value
                is RemediationUser -> isFinished = value
            }
        }

    val remediationId: Long
        get() = when (this) {
            is RemediationCompany -> id
            is RemediationUser -> id
        }

    /**
     * String templates render null as "null", so a user with firstName null and lastName "Martin"
     * is named "null Martin".
     */
    val remediationName: String
        get() = when (this) {
            is RemediationCompany -> name
            is RemediationUser -> "$firstName $lastName"
        }

    /**
     * When a key is absent from the JSON, the adapter falls back to the Kotlin defaults shown;
     * non-null properties without one, such as apeCode or activity_outside_eu, must be present or
     * decoding throws.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class RemediationCompany(
        val id: Long,
        val type: RemediationTypeEnum = RemediationTypeEnum.LIGHT_REVIEW,
        @Json(name = "is_individual_business")
        val isIndividualBusiness: Boolean = false,
        val name: String,
        val siret: String?,
        @Json(name = "legal_form")
        val legalForm: String?,
        @Json(name = "ape_code")
        val apeCode: String,
        @Json(name = "share_capital")
        val shareCapital: BigDecimal?,
        @Json(name = "annual_turnover")
        val annualTurnover: String?,
        @Json(name = "net_income_range")
        val netIncomeRange: String?,
        @Json(name = "employee_range")
        val employeeRange: String?,
        val address: String?,
        @Json(name = "postal_code")
        val postalCode: String?,
        val city: String?,
        val country: String?,
        @Json(name = "is_us_person")
        val isUsPerson: Boolean = false,
        @Json(name = "activity_outside_eu")
        val haveActivityOutsideEU: Boolean,
        @Json(name = "economic_sanctions")
        val haveActivityEconomicSanctionEU: Boolean?,
        @Json(name = "resident_countries_sanctions")
        val haveActivityCountrySanctionEU: Boolean?,
        @Json(name = "involved_sanctions")
        val haveActivityInvolvedSanctionEU: Boolean?,
        @Json(name = "users")
        val remediationUserList: List<RemediationUser>,
        var isFinished: Boolean = false,
        var canPostPoneRemediation: Boolean = false
    ) : Remediation()

    /**
     * Only id is required here; birthDate needs a Date adapter registered on the Moshi instance,
     * since Moshi has no built-in one.
     */
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class RemediationUser(
        val id: Long,
        val type: RemediationTypeEnum = RemediationTypeEnum.LIGHT_REVIEW,
        @Json(name = "first_name")
        val firstName: String?,
        @Json(name = "last_name")
        val lastName: String?,
        val civility: String?,
        @Json(name = "birth_date")
        val birthDate: Date?,
        @Json(name = "birth_city")
        val birthCity: String?,
        @Json(name = "birth_country")
        val birthCountry: String?,
        val nationality: String?,
        val address: String?,
        @Json(name = "postal_code")
        val postalCode: String?,
        val city: String?,
        val country: String?,
        @Json(name = "monthly_income_range")
        val monthlyIncomeRange: String?,
        @Json(name = "occupation_category")
        val occupationCategory: String?,
        val shares: Int = 0,
        var isFinished: Boolean = false,
    ) : Remediation()

}
