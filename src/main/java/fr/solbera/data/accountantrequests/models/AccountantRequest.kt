/*
 * Holds one accountant request decoded by a Moshi-generated adapter. Only type is required; every
 * other field is nullable and falls back to null when the JSON omits it.
 */
package fr.solbera.data.accountantrequests.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize lets a whole request travel in a Bundle or Intent.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class AccountantRequest(
    @Json(name = "to_do_type")
    val type: AccountantRequestType,
    @Json(name = "completed_at")
    val answeredDate: Date? = null,
    @Json(name = "accountant_detail_request_receipt_id")
    val documentRequestId: Long? = null,
    @Json(name = "requested_document_type")
    val documentRequestType: String? = null,
    @Json(name = "document_declared_unavailable_at")
    val documentRequestUnavailableDate: Date? = null
) : Parcelable
