/*
 * Turns each navigation request from the customer screens into an action on the host activity.
 * Settings, invoice detail, invoice edit and quotation edit replace the content container and are
 * added to the back stack, so back returns to the customer screen. A transaction opens as a modal
 * on the activity's support fragment manager. A document opens in the Accounts application through
 * a deep link. The router keeps no state except the activity it was built with.
 */
package fr.solbera.receipt.routers

import fr.solbera.core.BaseActivity
import fr.solbera.core.data.getUserStore
import fr.solbera.core.utils.SolberaApplicationName
import fr.solbera.core.utils.openApplicationOrStoreAtApplicationPage
import fr.solbera.core.utils.replaceFragment
import fr.solbera.customers.CustomersRouter
import fr.solbera.invoices.invoices.detail.InvoiceDetailFragment
import fr.solbera.invoices.invoices.edit.InvoiceEditFragment
import fr.solbera.invoices.quotations.edit.QuotationEditFragment
import fr.solbera.receipt.R
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.transactions.detail.TransactionFragment

/**
 * The activity supplies the content container, the support fragment manager and the user store for
 * every call.
 */
class CustomersRouterImpl(private val activity: BaseActivity) : CustomersRouter {

    override fun routeToSettingsScreen() {
        activity.replaceFragment(SettingsFragment.newInstance(), R.id.content, addToBackStack = true)
    }

    override fun routeToInvoiceDetailScreen(invoiceId: Long) {
        activity.replaceFragment(InvoiceDetailFragment.newInstance(invoiceId), R.id.content, addToBackStack = true)
    }

    override fun routeToInvoiceEditScreen(customerId: Long) {
        // The customer id goes in as a named argument, so the new invoice is created for that
        // customer.
        activity.replaceFragment(InvoiceEditFragment.newInstance(customerId = customerId), R.id.content, addToBackStack = true)
    }

    override fun routeToQuotationEditScreen(customerId: Long) {
        activity.replaceFragment(QuotationEditFragment.newInstance(customerId = customerId), R.id.content, addToBackStack = true)
    }

    /**
     * Reads the active company id from the user store when called, and puts it with documentId
     * into the deep link. The link therefore points at whichever company is active at tap time.
     */
    override fun routeToDocumentScreen(documentId: Long) {
        // Documents live in the Accounts app, opened as HomeRouterImpl.routeToDocumentScreen does.
        val deepLink = "https://receipt.example/companies/${activity.getUserStore().getActiveCompanyId()}/receipts/${documentId}"
        activity.openApplicationOrStoreAtApplicationPage(
            packageName = SolberaApplicationName.ACCOUNTS.packageName,
            deepLink = deepLink
        )
    }

    override fun routeToTransactionScreen(transactionId: Long) {
        // Uses showModal instead of replaceFragment, so this call leaves the content container as
        // it is.
        TransactionFragment.newInstance(transactionId).showModal(activity.supportFragmentManager)
    }
}
