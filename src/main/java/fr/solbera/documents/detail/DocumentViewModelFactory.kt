/*
 * Builds the document detail view model from the fragment that hosts it. The stores come from
 * StoreProvider through the application context, while analytics, tag formatting and the document
 * id are read from the fragment itself. Each dependency goes through requireContext, so creation
 * must happen while the fragment is attached or it throws IllegalStateException.
 */
package fr.solbera.documents.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.core.utils.CacheFileWriter
import fr.solbera.data.banks.BankStore
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.wallet.WalletStore
import fr.solbera.data.wallettransfer.WalletTransferStore

class DocumentViewModelFactory(
    private val fragment: DocumentFragment
) : ViewModelProvider.Factory {

    /**
     * modelClass is never consulted: every call builds a DocumentViewModel and casts it to T.
     * FirebaseStore, ApplicationIdentifier and CacheFileWriter are new instances on each call, and
     * documentId is whatever the fragment holds at that moment.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DocumentViewModel(
            userStore = StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null),
            documentsStore = StoreProvider.of(fragment.requireContext().applicationContext, DocumentsStore::class.java, null),
            bankStore = StoreProvider.of(fragment.requireContext().applicationContext, BankStore::class.java, null),
            walletStore = StoreProvider.of(fragment.requireContext().applicationContext, WalletStore::class.java, null),
            walletTransferStore = StoreProvider.of(fragment.requireContext().applicationContext, WalletTransferStore::class.java, null),
            securityStore = StoreProvider.of(fragment.requireContext().applicationContext, SecurityStore::class.java, null),
            analyticsManager = fragment.analyticsManager,
            firebaseStore = FirebaseStore(),
            applicationIdentifier = ApplicationIdentifier(fragment.requireContext()),
            cacheFileWriter = CacheFileWriter(context = fragment.requireContext()),
            tagsFormatter = fragment.tagsFormatter,
            documentId = fragment.documentId
        ) as T
    }
}
