/*
 * Create request body: Article's fields without an id, and vat_type, here vatType, is required
 * rather than nullable.
 */
package fr.solbera.data.article.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import fr.solbera.data.invoiceglobal.models.VatCode
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class NewArticle(
    val code: String,
    val description: String?,
    @SerializeNull
    @Json(name = "unit_amount")
    val unitAmount: BigDecimal?,
    @Json(name = "vat_type")
    val vatType: VatCode
)
