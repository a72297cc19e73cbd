/*
 * Groups document files by broad format, parcelable so values can pass through Android bundles.
 */
package fr.solbera.data.documents.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = false)
@Parcelize
enum class DocumentFileFamily : Parcelable {
    PDF,
    IMAGE,
    PRESENTATION,
    SPREADSHEET,
    TEXT,
}
