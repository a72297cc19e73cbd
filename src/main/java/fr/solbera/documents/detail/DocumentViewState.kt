/*
 * Represents a document view as one of two states: Loading, or Document, which holds the loaded
 * document with its categories, permissions, company users and an optional local file.
 */
package fr.solbera.documents.detail

import fr.solbera.core.model.CompanyUser
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.documents.models.DocumentCategory
import fr.solbera.data.documents.models.DocumentFileFamily
import java.io.File

sealed class DocumentViewState {
    data object Loading : DocumentViewState()
    /**
     * Both file fields are nullable, so this state can be built before any file exists;
     * featureFlagTags defaults to false when omitted.
     */
    data class Document(
        val document: fr.solbera.data.documents.models.Document,
        val documentsCategories: List<DocumentCategory>,
        val isTransferFeatureAvailable: Boolean,
        val documentFileFamily: DocumentFileFamily?,
        val documentFile: File?,
        val bottomSheetState: Int,
        val companyIsInitializationInProgress: Boolean,
        val featuresPermissions: FeaturesPermissions,
        val companyUsers: List<CompanyUser>,
        val showLoading: Boolean,
        val featureFlagTags: Boolean = false,
    ) : DocumentViewState()
}
