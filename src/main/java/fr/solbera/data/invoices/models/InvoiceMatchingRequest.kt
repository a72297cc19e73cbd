/*
 * Holds two id lists, bank transactions and imputations, which Moshi writes under the keys
 * bank_transactions and imputations. The class is also parcelable.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fr.solbera.core.model.IdWrapper
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceMatchingRequest(
    @Json(name = "bank_transactions")
    val transactions: List<IdWrapper>,
    val imputations: List<IdWrapper>
) : Parcelable
