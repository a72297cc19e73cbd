/*
 * Parcelable, Moshi-serialised payload of document ids plus an optional third-party id, written to
 * JSON as "label", and an optional tag; both optionals default to null.
 */
package fr.solbera.data.banks.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import fr.solbera.core.model.Tag
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TransactionMatchingRequest(
    val documents: List<IdWrapper>,
    @Json(name = "label") val thirdPartyId: IdWrapper? = null,
    val tag: Tag? = null,
) : Parcelable
