/*
 * Carries a transfer's amount, execution date and optional payment wording as JSON and as a
 * Parcelable. The companion builds it from a TransferInitiation.
 */
package fr.solbera.data.wallettransfer.network

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.wallettransfer.models.TransferInitiation
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

/**
 * Moshi has no built-in adapters for BigDecimal or java.util.Date, so the Moshi instance that
 * serializes this class must have both registered.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TransferInitiationPatch(
    val amount: BigDecimal,
    @Json(name = "execution_date") val executionDate: Date,
    @Json(name = "payment_wording") val paymentWording: String? = null,
) : Parcelable {
    companion object {
        /**
         * Copies amount, executionDate and paymentWording unchanged. A null wording stays null,
         * and no other TransferInitiation field is carried over.
         */
        fun fromTransferInitiation(transferInitiation: TransferInitiation): TransferInitiationPatch =
            TransferInitiationPatch(
                amount = transferInitiation.amount,
                executionDate = transferInitiation.executionDate,
                paymentWording = transferInitiation.paymentWording,
            )
    }
}
