/*
 * Builds the transactions ViewModel for a fragment. It gets four stores from StoreProvider using
 * the application context, and wallet preferences from the fragment's context. It reads the
 * account and operation-type filters from the fragment at the moment of creation.
 */
package fr.solbera.transactions.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.accountantrequests.AccountantRequestsStore
import fr.solbera.data.banks.BankStore
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.wallet.WalletSharedPreferences

internal class TransactionsViewModelFactory(
    private val fragment: TransactionsFragment
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and a TransactionsViewModel is always returned through an unchecked
     * cast to T. requireContext throws IllegalStateException if the fragment is not attached when
     * this runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TransactionsViewModel(
            StoreProvider.of(fragment.requireContext().applicationContext, BankStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, DocumentsStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, AccountantRequestsStore::class.java, null),
            FirebaseStore(),
            fragment.analyticsManager,
            WalletSharedPreferences(fragment.requireContext()),
            fragment.transactionFilterAccountId,
            fragment.transactionFilterOperationTypes
        ) as T
    }
}
