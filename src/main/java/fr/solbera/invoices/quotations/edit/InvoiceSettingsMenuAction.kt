/*
 * Opens the invoice settings screen as a modal over the quotation editor and pushes the settings
 * it returns into the editor's view model. The result listener is registered on the quotation
 * fragment before the modal is shown, so a result sent under request_key_invoice_settings reaches
 * updateQuotationSettings.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.data.customers.models.Country
import fr.solbera.invoices.R as AppResources
import fr.solbera.invoices.common.settings.global.InvoiceSettingsFragment
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings

class InvoiceSettingsMenuAction(
    private val invoiceSettings: InvoiceSettings,
    private val countries: List<Country>,
    private val quotationFragment: QuotationEditFragment
) : MenuAction {

    override fun execute() {
        // Inside apply the new settings fragment is the receiver, but the listener is set on
        // quotationFragment, the fragment that receives the result.
        InvoiceSettingsFragment.newInstance(invoiceSettings, countries).apply {
            // Registering again for this key replaces the earlier listener. The !! throws if the
            // bundle has no arg_invoice_settings entry.
            quotationFragment.setFragmentResultListener("request_key_invoice_settings") { _, bundle ->
                quotationFragment.viewModel.updateQuotationSettings(bundle.getParcelable("arg_invoice_settings")!!)
            }
        }.showModal(
            fragmentManager = quotationFragment.parentFragmentManager,
            customEnterAnimation = AppResources.anim.modal_slide_in_right,
            customExitAnimation = AppResources.anim.modal_slide_out_left,
            customPopEnterAnimation = AppResources.anim.modal_slide_in_left,
            customPopExitAnimation = AppResources.anim.modal_slide_out_right
        )
    }
}
