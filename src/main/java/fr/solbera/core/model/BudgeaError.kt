/*
 * Holds an error's code and description, both nullable, with a generated JSON adapter.
 */
package fr.solbera.core.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 1)
data class BudgeaError(
    val code: String?,
    val description: String?,
)
