/*
 * A trip made with a vehicle, mapped to snake_case JSON by Moshi; most fields have defaults, so a
 * trip can be built from a vehicle alone.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeDateIso
import fr.solbera.core.model.Tag
import java.math.BigDecimal
import java.util.Date

/**
 * vehicleId defaults to vehicle.id when the object is built, so the two match unless vehicleId is
 * passed explicitly; the default date is the moment of construction, and id stays null until
 * supplied.
 */
@JsonClass(generateAdapter = true)
data class Travel(
    val id: Long? = null,
    @SerializeDateIso
    val date: Date = Date(),
    val vehicle: Vehicle,
    @Json(name = "vehicle_id")
    val vehicleId: Long = vehicle.id,
    @Json(name = "departure_address")
    val departureAddress: TravelAddress? = null,
    @Json(name = "arrival_company_name")
    val arrivalCompanyName: String? = null,
    @Json(name = "arrival_address")
    val arrivalAddress: TravelAddress? = null,
    @Json(name = "round_trip")
    val isRoundTrip: Boolean = false,
    val distance: Int = 0,
    val comment: String? = null,
    val tags: List<Tag> = emptyList(),
    @Json(name = "estimated_amount")
    val estimatedAmount: BigDecimal = BigDecimal.ZERO,
    val locked: Boolean = false,
    @Json(name = "is_used_by_expense_report")
    val isUsedByExpenseReport: Boolean = false
)
