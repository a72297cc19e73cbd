/*
 * Maps each sort choice to a "field:direction" string held in value.
 */
package fr.solbera.data.documents.models

enum class DocumentSortType(val value: String) {
    NONE("created_at:desc"),
    NEWEST("metadata.date:desc"),
    OLDEST("metadata.date:asc")
}
