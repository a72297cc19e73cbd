/*
 * Four states of a legal agreement. mustBeAccepted is true only for UNSIGNED and TO_UPDATE.
 */
package fr.solbera.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LegalInformationStatus {
    UNSIGNED,
    UP_TO_DATE,
    TO_UPDATE,
    NOT_APPLICABLE;

    private fun isToUpdate(): Boolean = this == TO_UPDATE

    fun isUnsigned(): Boolean = this == UNSIGNED

    fun mustBeAccepted(): Boolean = isUnsigned() || isToUpdate()
}
