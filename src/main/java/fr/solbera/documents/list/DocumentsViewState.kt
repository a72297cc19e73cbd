/*
 * Models the mutually exclusive states of a documents list as a sealed hierarchy, so a `when` over
 * it can be checked for exhaustiveness. All five states carry the company, its optional logo URL,
 * feature permissions and the current search request. Only NoSearchResult and Documents also hold
 * a document list and a refresh flag.
 */
package fr.solbera.documents.list

import fr.solbera.core.model.Company
import fr.solbera.core.model.FeaturesPermissions
import fr.solbera.data.documents.models.DocumentItems
import fr.solbera.data.documents.models.DocumentSearchRequest

sealed class DocumentsViewState {

    data class Loading(
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val searchRequest: DocumentSearchRequest
    ) : DocumentsViewState()

    data class Error(
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val searchRequest: DocumentSearchRequest
    ) : DocumentsViewState()

    data class NoDocument(
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val searchRequest: DocumentSearchRequest
    ) : DocumentsViewState()

    /**
     * Unlike Documents, the list here is nullable and may hold earlier items while isRefreshing is
     * set.
     */
    data class NoSearchResult(
        val documents: List<DocumentItems>?,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val searchRequest: DocumentSearchRequest
    ) : DocumentsViewState()

    /**
     * The document list is non-null here.
     */
    data class Documents(
        val documents: List<DocumentItems>,
        val isRefreshing: Boolean,
        val company: Company,
        val companyLogoUrl: String?,
        val featuresPermissions: FeaturesPermissions,
        val searchRequest: DocumentSearchRequest
    ) : DocumentsViewState()

}
