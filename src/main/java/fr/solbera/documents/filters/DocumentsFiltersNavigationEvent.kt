/*
 * Defines the filters screen's one navigation event, closing it with a search request to hand
 * back.
 */
package fr.solbera.documents.filters

import fr.solbera.data.documents.models.DocumentSearchRequest

sealed class DocumentsFiltersNavigationEvent {
    data class CloseScreen(val searchRequest: DocumentSearchRequest) : DocumentsFiltersNavigationEvent()
}
