/*
 * Models one text-only invoice line for Moshi JSON and Android parcels; Moshi skips localId
 * because it is transient.
 */
package fr.solbera.data.invoices.models

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class InvoiceTextLine(
    @Transient @Json(name = "local_id") val localId: Long? = null,
    val id: Long = 0,
    val description: String? = null,
    val sequence: Long? = 0,
) : Parcelable {

    /**
     * localId wins when set, so localId 7 with id 42 gives 7; otherwise id is used.
     */
    val uiId: Long
        get() = localId ?: id

    val sequenceValue: Long
        get() = sequence ?: 0
}
