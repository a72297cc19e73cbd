/*
 * JSON and parcel body that pairs a document id with a type, lower-cased from RECEIPT by default.
 */
package fr.solbera.data.wallettransfer.network

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.core.utils.toDefaultLowerCase
import kotlinx.parcelize.Parcelize

/**
 * The default type is computed by toDefaultLowerCase on each construction that omits it.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class TransferDocumentPost(
    val id: Long,
    val type: String = "RECEIPT".toDefaultLowerCase(),
) : Parcelable
