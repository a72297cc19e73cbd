/*
 * Request body for a transfer, mapped by Moshi with renamed keys such as start_date, end_date,
 * recurrency and notify; label and endDate are the fields marked @SerializeNull, and id may be
 * null.
 */
package fr.solbera.data.wallettransfer.network

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.wallettransfer.models.TransferFrequency

import java.math.BigDecimal
import java.util.Date

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TransferPost(
    val id: Long?,
    val beneficiary: Long,
    val amount: BigDecimal,
    @SerializeNull val label: String?,
    @Json(name = "start_date") val startDate: Date,
    @Json(name = "end_date") @SerializeNull val endDate: Date?,
    @Json(name = "recurrency") val frequency: TransferFrequency,
    val documents: List<TransferDocumentPost>? = null,
    @Json(name = "notify") val beneficiaryMustBeNotified: Boolean = false
) : Parcelable {
    /**
     * Passes only the beneficiary id to SalaryTransferPost; amount, label, dates, frequency,
     * documents and the notify flag are not carried over.
     */
    fun toSalaryTransferPost() = SalaryTransferPost(
        beneficiary
    )
}
