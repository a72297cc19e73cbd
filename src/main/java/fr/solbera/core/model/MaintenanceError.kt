package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.g
import com.squareup.moshi.i
import java.util.Date

/**
 * Both fields are nullable and have no defaults, so the adapter can always build an instance.
 */
@i(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class MaintenanceError(
    @g(name = "estimated_recovery_date")
    val estimatedRecoveryDate: Date?,
    val description: String?
)
