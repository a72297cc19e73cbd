/*
 * Three-way filter on whether documents are linked. It maps each value both to a
 * ThreeChoiceSelector position and to a nullable Boolean for request bodies.
 */
package fr.solbera.data.reports.models

import com.squareup.moshi.JsonClass
import fr.solbera.components.ThreeChoiceSelector
import fr.solbera.core.utils.exhaustive

@JsonClass(generateAdapter = false)
enum class ExportLinkedDocumentsStatus() {
    ALL, LINKED, NOT_LINKED
    ;

    val threeChoiceSelector: ThreeChoiceSelector.Position
        get() = when (this) {
            ALL -> ThreeChoiceSelector.Position.FIRST
            LINKED -> ThreeChoiceSelector.Position.MIDDLE
            NOT_LINKED -> ThreeChoiceSelector.Position.LAST

        }.exhaustive

    /**
     * Returns null for ALL, true for LINKED and false for NOT_LINKED, matching nullable fields
     * such as linkedToBankTransaction.
     */
    fun toBoolean() : Boolean? {
        return when (this) {
            ALL -> null
            LINKED -> true
            ExportLinkedDocumentsStatus.NOT_LINKED -> false
        }.exhaustive
    }
}
