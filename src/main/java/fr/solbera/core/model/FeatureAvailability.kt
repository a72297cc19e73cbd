/*
 * Decides from a feature's type and value whether access is granted and whether usage is still
 * under its limit.
 */
package fr.solbera.core.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class FeatureAvailability(val type: FeatureType, val value: FeatureValue) : Parcelable {
    /**
     * Non-boolean types count as permitted unless limit is exactly 0, so a null limit also counts
     * as permitted.
     */
    fun hasPermission(): Boolean = when (type) {
        FeatureType.BOOLEAN -> value.isEnabled == true
        else -> value.limit != 0L
    }

    /**
     * Nulls count as 0, so a count of 3 with a limit of 5 gives true, while no limit at all gives
     * false.
     */
    fun isBelowGaugeLimit(): Boolean = (value.count ?: 0L) < (value.limit ?: 0L)
}
