/*
 * Maintenance details, both optional: an estimated recovery date, read from
 * estimated_recovery_date, and a description.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class MaintenanceError(
    @Json(name = "estimated_recovery_date")
    val estimatedRecoveryDate: Date?,
    val description: String?
)
