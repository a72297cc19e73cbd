/*
 * Screen states: Loading while the document or a new third party is being fetched, then
 * OverrideThirdParty, a snapshot of the choice, transaction, document and nullable selections
 * rebuilt after each change.
 */
package fr.solbera.transactions.overridethirdparty

import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.documents.models.Document

sealed class OverrideThirdPartyViewState {
    data object Loading : OverrideThirdPartyViewState()
    data class OverrideThirdParty(
            val overrideChoice: OverrideChoice,
            val transaction: BankTransactionShort,
            val document: Document,
            val selectedThirdParty: ThirdParty?,
            val selectedTag: Tag?) : OverrideThirdPartyViewState()
}
