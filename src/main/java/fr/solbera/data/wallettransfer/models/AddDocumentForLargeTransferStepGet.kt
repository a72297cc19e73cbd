/*
 * Models one step for adding a document to a large transfer, decoded from JSON by a
 * Moshi-generated adapter and Parcelable for Android components.
 */
package fr.solbera.data.wallettransfer.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.documents.models.DocumentCategory
import kotlinx.parcelize.Parcelize

/**
 * Steps form a tree through children, which may be null or empty at leaves; action and title have
 * no default, so the JSON must supply them.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class AddDocumentForLargeTransferStepGet(
    val action: AddDocumentForLargeTransferActionKind,
    @Json(name = "action_type")
    val type: AddDocumentForLargeTransferType? = null,
    @Json(name = "label")
    val title: String,
    val description: String? = null,
    val mandatory: Boolean?,
    @Json(name = "document_category")
    val documentCategory: DocumentCategory? = null,
    val children: List<AddDocumentForLargeTransferStepGet>? = null,
) : Parcelable
