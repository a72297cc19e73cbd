/*
 * Lists the screen-closing and navigation outcomes of the third-party picker as one sealed
 * hierarchy, so a `when` over them can be exhaustive.
 */
package fr.solbera.transactions.pickthirdparty

import androidx.compose.runtime.internal.StabilityInferred
import fr.solbera.core.model.Tag
import fr.solbera.core.model.ThirdParty
import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.TransactionImputationItem

sealed class PickThirdPartyNavigationEvent {
    @StabilityInferred(parameters = 0)
    data class CloseScreenWithThirdPartyPicked(val thirdParty: ThirdParty, val transactionImputation: TransactionImputationItem?) : PickThirdPartyNavigationEvent()
    @StabilityInferred(parameters = 0)
    data class CloseScreenWithThirdPartyAdded(val thirdPartyName: String, val transactionImputation: TransactionImputationItem?) : PickThirdPartyNavigationEvent()
    @StabilityInferred(parameters = 0)
    data class CloseScreenWithTagAdded(val tag: Tag) : PickThirdPartyNavigationEvent()
    @StabilityInferred(parameters = 0)
    data class OpenTransactionImputationsScreen(val transaction: BankTransactionDetail) : PickThirdPartyNavigationEvent()
}
