/*
 * Authentication request decoded from JSON, holding its id, type, status, optional details and
 * date.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ScaRequest(
    val id: Long,
    val type: ScaRequestType,
    val status: ScaRequestStatus,
    val value: ScaRequestValue?,
    val date: Date
)
