/*
 * Builds the NewCustomerViewModel for a NewCustomerFragment from the customers and global-invoice
 * stores, the analytics manager and the fragment's customer. It returns that model whatever model
 * class is asked for.
 */
package fr.solbera.customers.new_

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore

class NewCustomerViewModelFactory(private val fragment: NewCustomerFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireContext throws unless the fragment is attached, so create must run after
        // attachment; the stores and analytics are built from the application context.
        val context = fragment.requireContext().applicationContext
        @Suppress("UNCHECKED_CAST")
        return NewCustomerViewModel(
            customersStore = StoreProvider.of(context, CustomersStore::class.java, null),
            invoiceGlobalStore = StoreProvider.of(context, InvoiceGlobalStore::class.java, null),
            analyticsManager = AnalyticsManager.getInstance(context),
            customer = fragment.customer
        ) as T
    }
}
