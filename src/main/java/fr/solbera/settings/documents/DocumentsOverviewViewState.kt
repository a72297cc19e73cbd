/*
 * Holds the single state the documents screen renders: the email and feature permissions.
 */
package fr.solbera.settings.documents

import fr.solbera.core.model.FeaturesPermissions

sealed class DocumentsOverviewViewState {
    data class DocumentsOverview(
        val documentEmail: String,
        val featuresPermissions: FeaturesPermissions
    ) : DocumentsOverviewViewState()
}
