/*
 * Request body holding only an optional document list, which defaults to null when omitted.
 */
package fr.solbera.data.wallettransfer.network

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TransferPatchDocuments(
    val documents: List<TransferDocumentPost>? = null
) : Parcelable
