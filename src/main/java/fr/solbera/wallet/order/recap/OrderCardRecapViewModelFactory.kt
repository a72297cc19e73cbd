/*
 * Creates the recap view model from the fragment's argument values and three stores obtained from
 * StoreProvider with the application context. modelClass is ignored and the result is cast
 * unchecked to T, so this factory is only valid when an OrderCardRecapViewModel is requested.
 * Creation must happen while the fragment is attached, because requireContext and requireArguments
 * are both called here.
 */
package fr.solbera.wallet.order.recap

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.home.HomeStore
import fr.solbera.data.wallet.WalletStore

class OrderCardRecapViewModelFactory(
    private val fragment: OrderCardRecapFragment,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // These are read once at creation, so the view model keeps the values the arguments held
        // at that moment.
        val pinCode = fragment.pinCode
        val isFromManageCard = fragment.isFromManageCard
        val homeStore = StoreProvider.of(fragment.requireContext().applicationContext, HomeStore::class.java, null)
        val userStore = StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null)
        val walletStore = StoreProvider.of(fragment.requireContext().applicationContext, WalletStore::class.java, null)
        return OrderCardRecapViewModel(
            pinCode = pinCode,
            isFromManageCard = isFromManageCard,
            homeStore = homeStore,
            userStore = userStore,
            walletStore = walletStore,
        ) as T
    }
}
