/*
 * Builds the request body that names transfer initiations by id only, serialized by Moshi under
 * the JSON key sepa_payment_initiations and written to a Parcel through the generated Parcelable
 * code.
 */
package fr.solbera.data.wallettransfer.network

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fr.solbera.core.model.IdWrapper
import fr.solbera.data.wallettransfer.models.TransferInitiation

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TransferInitiationPost(
    @Json(name = "sepa_payment_initiations")
    val transferInitiationsIds: List<IdWrapper>
) : Parcelable {
    companion object {
        /**
         * Maps each initiation to an IdWrapper of its id, keeping input order and size; an empty
         * list gives an empty array, and duplicate ids are kept.
         */
        fun fromTransferInitiations(transferInitiations: List<TransferInitiation>): TransferInitiationPost {
            return TransferInitiationPost(
                transferInitiations.map { IdWrapper(it.id) }
            )
        }
    }
}
