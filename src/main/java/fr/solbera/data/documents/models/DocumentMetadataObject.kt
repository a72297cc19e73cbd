/*
 * Two Parcelable metadata value shapes, an amount with its currency and a user identity, share one
 * sealed parent. Each subtype has its own generated Moshi adapter, and every property is nullable.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over the subtypes needs to cover only Amount and User.
 */
sealed class DocumentMetadataObject : Parcelable {
    @JsonClass(generateAdapter = true)
    @Parcelize
    data class Amount(
        @SerializeNull val value: BigDecimal?,
        @SerializeNull val currency: String?,
    ) : DocumentMetadataObject()

    @JsonClass(generateAdapter = true)
    @Parcelize
    data class User(
        @SerializeNull val id: Long?,
        @Json(name = "first_name") @SerializeNull val firstName: String?,
        @Json(name = "last_name") @SerializeNull val lastName: String?,
        @SerializeNull val email: String?,
    ) : DocumentMetadataObject()
}
