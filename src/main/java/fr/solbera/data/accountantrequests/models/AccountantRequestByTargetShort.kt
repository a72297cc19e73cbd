/*
 * Describes a short accountant request tied to one target entity, identified by targetId together
 * with targetEntity. The five boolean properties in the body delegate to the matching flag on
 * type, so they cannot disagree with it.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class AccountantRequestByTargetShort(
    @Json(name = "target_entity_id")
    val targetId: Long,

    @Json(name = "target_entity_class")
    val targetEntity: AccountantRequestTargetEntity,

    @Json(name = "to_do_type")
    val type: AccountantRequestType,

    @Json(name = "completed_at")
    val answeredDate: Date? = null,
    @Json(name = "thread_bank_transaction_id")
    val messagingThreadId: Long? = null,
    @Json(name = "accountant_detail_request_receipt_id")
    val documentRequestId: Long? = null
) : Parcelable {
    /**
     * This and the flags below have no backing field, so each call reads type afresh, and they are
     * not part of the JSON or the parcel.
     */
    val isDocumentRequest: Boolean
        get() = type.isDocumentRequest

    val isInformationRequest: Boolean
        get() = type.isInformationRequest

    val isInformationWithoutActionRequest: Boolean
        get() = type.isInformationWithoutActionRequest

    val isBalanceSheetRequest: Boolean
        get() = type.isBalanceSheetRequest

    val isMessageRequest: Boolean
        get() = type.isMessageRequest
}
