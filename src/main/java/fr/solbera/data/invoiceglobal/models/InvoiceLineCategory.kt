package fr.solbera.data.invoiceglobal.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * [translation] translation to show in front to the user
 * [isAvailable] only when it is `true`, the user can manually select that category for the invoice line
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class InvoiceLineCategory(
    val value: InvoiceLineCategoryValue,
    val translation: String,
    @Json(name = "invoicing_line_available")
    val isAvailable: Boolean,
) : Parcelable
