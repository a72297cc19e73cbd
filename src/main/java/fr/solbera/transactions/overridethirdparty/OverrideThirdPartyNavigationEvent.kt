/*
 * Result handed back when the override screen closes: the transaction, its document, and the
 * chosen third party and tag, either of which may be null.
 */
package fr.solbera.transactions.overridethirdparty

import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document

sealed class OverrideThirdPartyNavigationEvent {
    data class Close(
            val transaction: BankTransactionShort,
            val document: Document,
            val selectedThirdParty: ThirdParty?,
            val selectedTag: Tag?) : OverrideThirdPartyNavigationEvent()
}
