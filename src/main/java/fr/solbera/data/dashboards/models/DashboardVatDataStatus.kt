/*
 * Lists the statuses a dashboard VAT entry can carry.
 */
package fr.solbera.data.dashboards.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's built-in enum adapter maps JSON strings to these constant names.
 */
@JsonClass(generateAdapter = false)
@Parcelize
enum class DashboardVatDataStatus : Parcelable {
    SENT,
    SENT_WITHOUT_VALIDATION,
    CLIENT_VALIDATION_REQUESTED,
    PENDING_VALIDATION,
    PENDING,
    ONGOING,
    NONE,
}
