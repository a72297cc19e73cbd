/*
 * Builds the quotation editor's view model from its fragment. It fetches four stores from the
 * application context, plus an analytics manager and a VAT reason resolver, and reads the
 * quotation and customer ids from the fragment arguments. A zero id becomes null, so a missing
 * argument and an explicit 0 both pass no id.
 */
package fr.solbera.invoices.quotations.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.solbera.core.data.UserStore
import fr.solbera.core.store.StoreProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.quotations.QuotationsStore
import fr.solbera.invoices.common.settings.global.models.NonApplicableVatReasonResolver

/**
 * Each create call builds a new set of dependencies. The factory keeps the fragment reference for
 * as long as the factory exists.
 */
class QuotationEditViewModelFactory(private val quotationFragment: QuotationEditFragment) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // requireContext throws when the fragment is not attached, so create must run while it is
        // attached. The null is the last argument to StoreProvider.of.
        val userStore: UserStore = StoreProvider.of(quotationFragment.requireContext().applicationContext, UserStore::class.java, null)
        val customersStore: CustomersStore = StoreProvider.of(quotationFragment.requireContext().applicationContext, CustomersStore::class.java, null)
        val invoiceGlobalStore: InvoiceGlobalStore = StoreProvider.of(quotationFragment.requireContext().applicationContext, InvoiceGlobalStore::class.java, null)
        val quotationsStore: QuotationsStore = StoreProvider.of(quotationFragment.requireContext().applicationContext, QuotationsStore::class.java, null)
        val analytics = AnalyticsManager.getInstance(quotationFragment.requireContext())
        val nonApplicableVatReasonResolver = NonApplicableVatReasonResolver(quotationFragment.requireContext())
        // getLong returns 0 for an absent key. For example, with no arg_quotation_id it gives 0,
        // takeIf turns that into null, and the view model receives quotationId = null. The same
        // applies to arg_customer_id.
        val quotationId = quotationFragment.requireArguments().getLong("arg_quotation_id").takeIf { it != 0L }
        val customerId = quotationFragment.requireArguments().getLong("arg_customer_id").takeIf { it != 0L }

        // The cast is unchecked: a QuotationEditViewModel is returned whatever modelClass asks
        // for, so this factory only fits requests for that class.
        @Suppress("UNCHECKED_CAST")
        return QuotationEditViewModel(
            userStore = userStore,
            customersStore = customersStore,
            invoiceGlobalStore = invoiceGlobalStore,
            quotationsStore = quotationsStore,
            analytics = analytics,
            nonApplicableVatReasonResolver = nonApplicableVatReasonResolver,
            quotationId = quotationId,
            preferredCustomerId = customerId
        ) as T
    }
}
