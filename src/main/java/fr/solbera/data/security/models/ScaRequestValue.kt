/*
 * Optional details attached to a request, such as a transfer's beneficiary, IBAN and amount, and
 * any of them may be absent; the JSON key recurrency fills frequency.
 */
package fr.solbera.data.security.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.data.wallettransfer.models.TransferFrequency
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class ScaRequestValue(
    @Json(name = "beneficiary_name") val beneficiaryName: String? = null,
    val iban: String? = null,
    val amount: BigDecimal? = null,
    @Json(name = "end_date") val endDate: Date? = null,
    @Json(name = "recurrency") val frequency: TransferFrequency? = null,
    val count: Int? = null
)
