/*
 * Lists the states a transaction picker can show; only Transactions carries data: the paged items
 * plus primary, secondary and refresh flags that all default to false.
 */
package fr.solbera.transactions.picktransaction

import androidx.paging.PagedList
import fr.solbera.data.banks.models.TransactionItem

sealed class PickTransactionViewState {
  data object Loading : PickTransactionViewState()
  data object Error : PickTransactionViewState()
  data object NoBankAccount : PickTransactionViewState()
  data object NoSearchResult : PickTransactionViewState()
  data object RetrievingTransactions : PickTransactionViewState()

  data class Transactions(
    val transactions: PagedList<TransactionItem>,
    val isPrimaryButtonEnabled: Boolean = false,
    val isSecondaryButtonEnabled: Boolean = false,
    val isRefreshing: Boolean = false
  ) : PickTransactionViewState()
}
