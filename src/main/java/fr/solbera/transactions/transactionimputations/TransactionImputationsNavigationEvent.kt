/*
 * Defines the navigation requests the imputations screen can emit: a close request, or a request
 * to pick a third party for one imputation line of a bank transaction.
 */
package fr.solbera.transactions.transactionimputations

import fr.solbera.data.banks.models.BankTransactionDetail
import fr.solbera.data.banks.models.TransactionImputationItem

internal sealed class TransactionImputationsNavigationEvent {

    data object CloseScreen : TransactionImputationsNavigationEvent()

    data class OpenPickThirdPartyScreen(
        val transaction: BankTransactionDetail,
        val transactionImputationItem: TransactionImputationItem,
    ) : TransactionImputationsNavigationEvent()
}
