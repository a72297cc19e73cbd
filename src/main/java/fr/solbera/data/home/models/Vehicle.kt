/*
 * Describes a company vehicle read by a generated Moshi adapter, mapping the created_at and
 * is_mileage_updatable keys to camel-case properties.
 */
package fr.solbera.data.home.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.CompanyUser
import java.util.Date

@JsonClass(generateAdapter = true)
data class Vehicle(
    val id: Long,
    val name: String,
    val owner: CompanyUser,
    @Json(name = "created_at") val createdDate: Date,
    @Json(name = "is_mileage_updatable") val isMileageUpdatable: Boolean
)
