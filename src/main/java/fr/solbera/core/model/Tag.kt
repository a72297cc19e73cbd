/*
 * Describes a tag read from JSON and passed as a Parcelable. Only name has no default, so Moshi's
 * generated adapter rejects JSON without it. Both flags fall back to false when absent, and the
 * nested TagType names four kinds.
 */
package fr.solbera.core.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
@Parcelize
data class Tag(
    val id: Long? = null,
    @Json(name = "tag_id")
    val tagId: Long? = null,
    val name: String,
    val type: TagType? = null,
    @Json(name = "archived_at")
    val archivedAt: Date? = null,
    val amount: BigDecimal? = null,
    @Json(name = "is_automatic")
    val isAutomatic: Boolean = false,
    @Json(name = "client_charge_back")
    val chargeBackClient: Boolean = false
) : Parcelable {
    @JsonClass(generateAdapter = false)
    @Parcelize
    enum class TagType : Parcelable {
        INVOICE_CLIENT,
        PERSON,
        ACCOUNTANT,
        CUSTOMER,
    }
}
