/*
 * InvoiceDiscount holds a description, a percentage and an amount. Each field is nullable,
 * defaults to null and carries the SerializeNull annotation.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import fr.solbera.core.data.api.moshi.SerializeNull
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class InvoiceDiscount(
    @SerializeNull val description: String? = null,
    @SerializeNull val percentage: BigDecimal? = null,
    @SerializeNull val amount: BigDecimal? = null,
) : Parcelable
