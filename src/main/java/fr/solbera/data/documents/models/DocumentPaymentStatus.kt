/*
 * Three Parcelable payment states with no fields; Moshi code generation is turned off for this
 * enum.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class DocumentPaymentStatus : Parcelable {
    PENDING, PAID, SCHEDULED
}
