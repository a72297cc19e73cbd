/*
 * Builds TransactionViewModel for the transaction fragment. Five stores are looked up through
 * StoreProvider with the application context. Every other argument is read from the fragment's own
 * properties. The requested class is never checked, so whatever modelClass is asked for, a
 * TransactionViewModel is returned and cast to T.
 */
package fr.solbera.transactions.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.banks.BankStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore

internal class TransactionViewModelFactory(
    private val fragment: TransactionFragment,
) : ViewModelProvider.Factory {
    /**
     * Because T is erased, the cast isn't checked here. Asking for another ViewModel type fails
     * only where the result is used as that type, with a ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireContext throws when the fragment has no context, so create must be called while
        // it is attached. Each store gets the application context rather than the fragment's.
        return TransactionViewModel(
            userStore = StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null),
            bankStore = StoreProvider.of(fragment.requireContext().applicationContext, BankStore::class.java, null),
            walletStore = StoreProvider.of(fragment.requireContext().applicationContext, WalletStore::class.java, null),
            walletTransferStore = StoreProvider.of(fragment.requireContext().applicationContext, WalletTransferStore::class.java, null),
            invoicesStore = StoreProvider.of(fragment.requireContext().applicationContext, InvoicesStore::class.java, null),
            analyticsManager = fragment.analyticsManager,
            tagsFormatter = fragment.tagsFormatter,
            transactionId = fragment.transactionId,
            transactionImputationId = fragment.transactionImputationId,
            transferInitiation = fragment.transferInitiation,
            scheduledTransferId = fragment.scheduledTransferId,
            openCameraAtScreenStart = fragment.openCameraAtScreenStart,
            showTransferValidatedSnackbar = fragment.showTransferValidatedSnackbar,
            isFromAccountantRequests = fragment.isFromAccountantRequests,
        ) as T
    }
}
