/*
 * Holds a user's identity, birth, address, income and occupation details plus a share count as a
 * Moshi request body, with @Json mapping properties to snake_case keys.
 */
package fr.solbera.data.remediation.models

import androidx.compose.runtime.internal.StabilityInferred

import com.squareup.moshi.Json

import java.util.Date

/**
 * No property is nullable or defaulted, so every patch carries the full field set.
 */
@StabilityInferred(parameters = 0)
data class RemediationUserPatch(
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    val civility: String,
    @Json(name = "birth_date") val birthDate: Date,
    @Json(name = "birth_city") val birthCity: String,
    @Json(name = "birth_country") val birthCountry: String,
    val nationality: String,
    val address: String,
    @Json(name = "postal_code") val postalCode: String,
    val city: String,
    val country: String,
    @Json(name = "monthly_income_range") val monthlyIncomeRange: String,
    @Json(name = "occupation_category") val occupationCategory: String,
    val shares: Int
)
