/*
 * Navigation events from the document edit view model; CloseScreen carries the edited document.
 */
package fr.solbera.documents.detail.edit

import fr.solbera.data.documents.models.Document

sealed class DocumentEditNavigationEvent {

    data class CloseScreen(val document: Document) : DocumentEditNavigationEvent()
}
