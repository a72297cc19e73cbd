/*
 * Document selection modes, each carrying the string the backend expects for it.
 */
package fr.solbera.data.newdocument.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NewDocumentSelectionMode(val backendValue: String) {
    SIMPLE("simple"),
    MULTIPLE("multiple"),
    MULTIPAGES("multipage"),
}
