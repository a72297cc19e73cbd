/*
 * Article record returned by the detail, create and update calls and sent as the update request
 * body; JSON unit_amount and vat_type map to the nullable unitAmount and vatCode.
 */
package fr.solbera.data.article.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoiceglobal.models.VatCode
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class Article(
    val id: Long,
    val code: String,
    val description: String?,
    @SerializeNull
    @Json(name = "unit_amount")
    val unitAmount: BigDecimal?,
    @Json(name = "vat_type")
    val vatCode: VatCode?
) : Parcelable
