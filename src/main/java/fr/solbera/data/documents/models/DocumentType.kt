/*
 * Lists document kinds as a parcelable enum that Moshi reads without a generated adapter.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = false)
enum class DocumentType : Parcelable {
    RECEIPT,
    ADVANCED_EXPENSE,
    EXPENSE_REPORT,
    EXTERNAL_INVOICE,
    DOCUMENT
}
