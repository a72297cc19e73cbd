/*
 * Defines the destinations the quick actions view model can request. Each subclass carries only
 * the data its target screen needs.
 */
package fr.solbera.quickactions.quickactions

import fr.solbera.core.model.DocumentCategoryIdentifier
import fr.solbera.data.documents.models.Document

sealed class QuickActionsNavigationEvent {
    data class GoToNewDocumentScreen(
        val documentCategoryIdentifier: DocumentCategoryIdentifier? = null
    ) : QuickActionsNavigationEvent()

    data class GoToDocumentEditScreen(
        val document: Document
    ) : QuickActionsNavigationEvent()

    data class GoToDocumentScreen(
        val documentId: Long
    ) : QuickActionsNavigationEvent()

    /**
     * The view model sets this to whether any phone is linked, not just the current one.
     */
    data class GoToLinkPhoneIntroScreen(
        val isPhoneLinked: Boolean
    ) : QuickActionsNavigationEvent()

    data object GoToChooseTransferKindScreen : QuickActionsNavigationEvent()
}
