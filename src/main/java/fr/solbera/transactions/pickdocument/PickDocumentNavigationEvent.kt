/*
 * Navigation targets from the pick-document screen: closing it, or opening the third-party
 * override screen for a transaction and a document id.
 */
package fr.solbera.transactions.pickdocument

import fr.solbera.data.banks.models.BankTransactionShort

sealed class PickDocumentNavigationEvent {
    data object Close : PickDocumentNavigationEvent()

    data class GoToOverrideThirdPartyScreen(
        val transaction: BankTransactionShort,
        val documentId: Long,
    ) : PickDocumentNavigationEvent()
}
