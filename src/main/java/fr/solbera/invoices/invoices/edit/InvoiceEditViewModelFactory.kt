/*
 * Builds the invoice edit view model from the fragment. Four stores come from StoreProvider using
 * the application context, while analytics and the VAT reason resolver take the fragment's
 * context, and two ids come from its arguments. Whatever class is requested, an
 * InvoiceEditViewModel is returned cast to T.
 */
package fr.solbera.invoices.invoices.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.invoices.common.settings.global.models.NonApplicableVatReasonResolver

class InvoiceEditViewModelFactory(private val fragment: InvoiceEditFragment) :
    ViewModelProvider.Factory {

    /**
     * Call only while the fragment is attached and has arguments, as requireContext and
     * requireArguments throw otherwise.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getLong yields 0 for a missing key, and 0 is mapped to null, so with no arg_customer_id
        // the customerId is null.
        return InvoiceEditViewModel(
            userStore = StoreProvider.of(
                fragment.requireContext().applicationContext,
                UserStore::class.java,
                null
            ),
            customersStore = StoreProvider.of(
                fragment.requireContext().applicationContext,
                CustomersStore::class.java,
                null
            ),
            globalStore = StoreProvider.of(
                fragment.requireContext().applicationContext,
                InvoiceGlobalStore::class.java,
                null
            ),
            invoicesStore = StoreProvider.of(
                fragment.requireContext().applicationContext,
                InvoicesStore::class.java,
                null
            ),
            analyticsManager = AnalyticsManager.getInstance(fragment.requireContext()),
            nonApplicableVatReasonResolver = NonApplicableVatReasonResolver(fragment.requireContext()),
            invoiceId =
                fragment.requireArguments().getLong("arg_invoice_id").let { if (it == 0L) null else it },
            customerId =
                fragment.requireArguments().getLong("arg_customer_id").let { if (it == 0L) null else it }
        ) as T
    }
}
