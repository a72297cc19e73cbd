/*
 * Describes one connection to a biller: its status, synchronization time, form fields and an
 * optional authorization URL. It embeds the full Biller and is parcelable, so the whole tree
 * travels together between Android components.
 */
package fr.solbera.data.billers.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@JsonClass(generateAdapter = true)
data class BillerConnection(
    val id: Long,
    val name: String,
    val status: StatusType,
    @Json(name = "synchronization_date") val synchronizationDate: Date? = null,
    val fields: List<BillerField>? = null,
    val biller: Biller,
    @Json(name = "authorization_url") val authorizationUrl: String? = null
) : Parcelable {
    /**
     * True only for WRONGPASS and ADDITIONAL_INFORMATION_NEEDED; ACTION_NEEDED, BROKEN and every
     * other status count as not desynced.
     */
    val isDesynced
        get() = status == StatusType.WRONGPASS || status == StatusType.ADDITIONAL_INFORMATION_NEEDED

    /**
     * Moshi's built-in enum adapter matches constant names exactly; an unlisted status string
     * fails decoding.
     */
    @JsonClass(generateAdapter = false)
    enum class StatusType {
        PENDING,
        CONNECTED,
        WRONGPASS,
        ACTION_NEEDED,
        ADDITIONAL_INFORMATION_NEEDED,
        BUG,
        UNAVAILABLE,
        BROKEN,
        CLOSED
    }
}
