/*
 * Builds the HomeViewModel for HomeFragment, taking every dependency from the fragment or its
 * context. Each of the six stores comes from StoreProvider by class, with the application context
 * and a null third argument. FirebaseStore and ApplicationIdentifier are created new on every
 * call.
 */
package fr.solbera.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.FirebaseStore
import fr.solbera.core.data.UserStore
import fr.solbera.core.database.uploadDocumentDao
import fr.solbera.core.login.accountRepository
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.ApplicationIdentifier
import fr.solbera.data.banks.BankStore
import fr.solbera.data.documents.DocumentsStore
import fr.solbera.data.home.HomeStore
import fr.solbera.data.security.SecurityStore
import fr.solbera.data.wallet.WalletStore

class HomeViewModelFactory(private val fragment: HomeFragment) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return HomeViewModel(
            StoreProvider.of(fragment.requireContext().applicationContext, BankStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, HomeStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, SecurityStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, DocumentsStore::class.java, null),
            StoreProvider.of(fragment.requireContext().applicationContext, WalletStore::class.java, null),
            FirebaseStore(),
            fragment.uploadDocumentDao,
            fragment.appSharedPreferences,
            fragment.homeSharedPreferences,
            ApplicationIdentifier(fragment.requireContext()),
            fragment.accountRepository,
            fragment.analyticsManager,
            fragment.amountFormatter
        ) as T
    }
}
