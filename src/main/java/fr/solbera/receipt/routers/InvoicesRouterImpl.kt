/*
 * Forwards each navigation request from the invoice screens to the host activity. Customer short
 * detail, settings and company edit replace the content container and are added to the back stack.
 * Pickers, selectors, invoice settings, registry creation, tags, comments and transaction matching
 * open as modals on the activity's support fragment manager. The bank maintenance dialog and
 * feedback go through shared helpers that take the activity. No method keeps state between calls:
 * each one only passes its arguments to a fragment factory or a helper.
 */
package fr.solbera.receipt.routers

import fr.solbera.aggregation.bank.create.bankpicker.BankPickerFragment
import fr.solbera.aggregation.bank.create.maintenance.showBankConnectionMaintenance
import fr.solbera.aggregation.reassurance.ConnectionReassuranceFragment
import fr.solbera.core.BaseActivity
import fr.solbera.core.model.Tag
import fr.solbera.core.utils.replaceFragment
import fr.solbera.customers.countryselector.CountrySelectorFragment
import fr.solbera.customers.detail.CustomerShortDetailFragment
import fr.solbera.customers.picker.CustomerPickerFragment
import fr.solbera.customers.picker.CustomerPickerOrigin
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.customers.models.Country
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.documents.detail.comment.DocumentCommentFragment
import fr.solbera.documents.detail.tagpicker.TagPickerFragment
import fr.solbera.feedback.showFeedbackFromTrigger
import fr.solbera.invoices.InvoicesRouter
import fr.solbera.invoices.common.settings.global.InvoiceSettingsFragment
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.receipt.R
import fr.solbera.registries.create.CreateRegistryFragment
import fr.solbera.settings.company.CompanyFragment
import fr.solbera.settings.main.SettingsFragment
import fr.solbera.transactions.picktransaction.PickTransactionFragment
import java.math.BigDecimal

/**
 * The only state is the activity that each route uses for its container, fragment manager or
 * helper calls.
 */
class InvoicesRouterImpl(private val activity: BaseActivity) : InvoicesRouter {

    override fun routeToCustomerPickerScreen() {
        // Passes INVOICE_QUOTATION as the picker origin, fixed for every call from this router.
        CustomerPickerFragment.newInstance(CustomerPickerOrigin.INVOICE_QUOTATION).showModal(activity.supportFragmentManager)
    }

    override fun routeToCustomerShortScreen(customerId: Long) {
        activity.replaceFragment(CustomerShortDetailFragment.newInstance(customerId), R.id.content, addToBackStack = true)
    }

    override fun routeToBankPickerModal() {
        BankPickerFragment.newInstance().showModal(activity.supportFragmentManager)
    }

    override fun routeToSettingsScreen() {
        activity.replaceFragment(SettingsFragment.newInstance(), R.id.content, addToBackStack = true)
    }

    override fun routeToCountrySelectorScreen(selectedCountry: Country?) {
        // A null selectedCountry is forwarded unchanged to the selector's factory.
        CountrySelectorFragment.newInstance(selectedCountry).showModal(activity.supportFragmentManager)
    }

    override fun routeToInvoiceSettingsScreen(invoiceSettings: InvoiceSettings, countries: List<Country>) {
        // The selector gets both the current settings and the list of countries to choose from;
        // the router passes them on unchanged.
        InvoiceSettingsFragment.newInstance(invoiceSettings, countries).showModal(activity.supportFragmentManager)
    }

    override fun routeToCreateRegistryScreen(invoice: InvoiceFull) {
        // The full invoice object is handed to the modal rather than an id.
        CreateRegistryFragment.newInstance(invoice).showModal(activity.supportFragmentManager)
    }

    override fun routeToCompanyEditScreen() {
        activity.replaceFragment(CompanyFragment.newInstance(), R.id.content, addToBackStack = true)
    }

    override fun routeToConnectionReassuranceModal() {
        ConnectionReassuranceFragment.newInstance().showModal(activity.supportFragmentManager)
    }

    override fun routeToAddTagsScreen(tags: List<Tag>, tagPickerOrigin: TagPickerOrigin) {
        // The caller's current tags and the picker origin are passed through unchanged.
        TagPickerFragment.newInstance(tags, tagPickerOrigin).showModal(activity.supportFragmentManager)
    }

    override fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean) {
        // workInCompany comes from the caller, but the third argument is always false from this
        // router.
        showBankConnectionMaintenance(activity, workInCompany, false)
    }

    override fun routeToAddCommentScreen(comment: String) {
        DocumentCommentFragment.newInstance(comment).showModal(activity.supportFragmentManager)
    }

    override fun routeToFeedbackScreen(triggerCondition: Boolean, snackbarMessage: String?) {
        // The router does not test triggerCondition itself; it passes it and the optional snackbar
        // message to the activity helper.
        activity.showFeedbackFromTrigger(triggerCondition, snackbarMessage)
    }

    override fun routeToPickTransactionScreen(amountToMatch: BigDecimal, selectedTransactions: List<BankTransactionShort>) {
        // showInvoicePaidButton is always true here. amountToMatch and the transactions already
        // chosen are forwarded, so the picker opens with that selection.
        PickTransactionFragment.newInstance(amountToMatch, selectedTransactions, showInvoicePaidButton = true)
            .showModal(activity.supportFragmentManager)
    }
}
