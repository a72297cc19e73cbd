/*
 * Moshi-serialized, Parcelable request body carrying bank transaction and imputation IDs, with an
 * optional third party and tag.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DocumentMatchingRequest(
    @Json(name = "label") val thirdPartyId: IdWrapper? = null,
    val tag: Tag? = null,
    @Json(name = "bank_transactions") val transactions: List<IdWrapper>,
    val imputations: List<IdWrapper>,
) : Parcelable
