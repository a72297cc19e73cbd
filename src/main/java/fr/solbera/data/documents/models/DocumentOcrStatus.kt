/*
 * Parcelable OCR states, each paired with a lowercase string in value; Moshi code generation is
 * turned off for this enum.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class DocumentOcrStatus(val value: String) : Parcelable {
    IN_PROGRESS("in_progress"),
    OK("ok"),
    NOT_NEEDED("not_needed"),
    MANUAL("manual"),
    NONE("none"),
}
