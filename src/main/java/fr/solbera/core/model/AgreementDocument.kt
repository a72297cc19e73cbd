/*
 * Wraps a single file reference, identified by its uuid string, for JSON decoding.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AgreementDocument(
    val file: File
) {
    data class File(
        val uuid: String
    )
}
