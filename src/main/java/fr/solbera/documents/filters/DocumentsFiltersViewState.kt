package fr.solbera.documents.filters

import fr.solbera.data.documents.models.DocumentSearchRequest
import fr.solbera.data.documents.models.DocumentSortType
import fr.solbera.data.documents.models.Filter

/**
 * Models what the filters screen shows: a loading indicator, an error with its cause, or the
 * current request plus the billers, tags and sort types to choose from.
 */
sealed class DocumentsFiltersViewState {

    data class Filters(
        val searchRequest: DocumentSearchRequest,
        val billersFilters: List<Filter>,
        val tagsFilters: List<Filter>,
        val sortTypeFilters: List<DocumentSortType>
    ) : DocumentsFiltersViewState()

    data class Error(val throwable: Throwable) : DocumentsFiltersViewState()

    data object Loading : DocumentsFiltersViewState()
}
