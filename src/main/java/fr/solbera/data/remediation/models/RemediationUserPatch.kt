package fr.solbera.data.remediation.models

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.g

import java.util.Date

/**
 * Every field is non-null, so each patch carries all fourteen values, birthDate included. No field
 * can be left out to keep its current value.
 */
@StabilityInferred(parameters = 0)
data class RemediationUserPatch(
    @g(name = "first_name") val firstName: String,
    @g(name = "last_name") val lastName: String,
    val civility: String,
    @g(name = "birth_date") val birthDate: Date,
    @g(name = "birth_city") val birthCity: String,
    @g(name = "birth_country") val birthCountry: String,
    val nationality: String,
    val address: String,
    @g(name = "postal_code") val postalCode: String,
    val city: String,
    val country: String,
    @g(name = "monthly_income_range") val monthlyIncomeRange: String,
    @g(name = "occupation_category") val occupationCategory: String,
    val shares: Int
)
