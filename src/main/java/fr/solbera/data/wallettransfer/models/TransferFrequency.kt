/*
 * Lists how often a transfer happens, each value carrying the string resource that displays it,
 * and Parcelable for Android components.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.data.R as DataResources
import kotlinx.parcelize.Parcelize

/**
 * Because generateAdapter is false, Moshi uses its built-in enum handling instead of a generated
 * adapter.
 */
@Parcelize
@JsonClass(generateAdapter = false)
enum class TransferFrequency(
    val displayResourceId: Int,
) : Parcelable {
    ONCE(DataResources.string.transfer_frequency_once),
    WEEKLY(DataResources.string.transfer_frequency_weekly),
    MONTHLY(DataResources.string.transfer_frequency_monthly),
    ;

    /**
     * WEEKLY and MONTHLY return true, so ONCE is the only value that returns false.
     */
    fun isFrequent() = this == WEEKLY || this == MONTHLY
}
