/*
 * Builds the invoice detail view model for a fragment, fetching each dependency from the
 * fragment's context and passing along the fragment's invoice id. The requested class is not
 * checked: an InvoiceDetailViewModel is always returned through an unchecked cast to T.
 */
package fr.solbera.invoices.invoices.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.core.utils.TagsFormatter
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.usecases.InvoiceMatchingUseCases

class InvoiceDetailViewModelFactory(
        private val fragment: InvoiceDetailFragment
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Stores are looked up with the application context rather than the fragment's own.
        // requireContext throws IllegalStateException if the fragment is not attached when create
        // runs.
        val userStore = StoreProvider.of(fragment.requireContext().applicationContext, UserStore::class.java, null)
        val invoicesStore = StoreProvider.of(fragment.requireContext().applicationContext, InvoicesStore::class.java, null)
        val invoiceGlobalStore = StoreProvider.of(fragment.requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
        val analyticsManager = AnalyticsManager.getInstance(fragment.requireContext())
        val invoiceMatchingUseCases = InvoiceMatchingUseCases.create(fragment.requireContext())
        val tagsFormatter = TagsFormatter.getInstance(fragment.requireContext())
        // The argument order must match the view model's constructor.
        return InvoiceDetailViewModel(
                userStore,
                invoicesStore,
                invoiceGlobalStore,
                analyticsManager,
                invoiceMatchingUseCases,
                tagsFormatter,
                fragment.invoiceId,
        ) as T
    }

}
