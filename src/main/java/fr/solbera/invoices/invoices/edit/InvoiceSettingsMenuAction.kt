/*
 * Menu action that opens the invoice settings screen as a modal and feeds the edited settings back
 * into the edit fragment's view model.
 */
package fr.solbera.invoices.invoices.edit

import android.os.Bundle
import fr.solbera.core.navigation.menu.MenuAction
import fr.solbera.data.customers.models.Country
import fr.solbera.invoices.R
import fr.solbera.invoices.common.settings.global.InvoiceSettingsFragment
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings

class InvoiceSettingsMenuAction(
    private val invoiceSettings: InvoiceSettings,
    private val countries: List<Country>,
    private val fragment: InvoiceEditFragment
): MenuAction {

    override fun execute() {
        val settingsFragment =
            InvoiceSettingsFragment.newInstance(invoiceSettings, countries)

        // The listener is registered before the modal is shown so a result under this key reaches
        // the view model; the bundle must hold the settings, or the non-null assertion throws.
        fragment.setFragmentResultListener(
            "request_key_invoice_settings"
        ) { _: String, bundle: Bundle ->
            fragment.viewModel.updateInvoiceSettings(
                bundle.getParcelable<InvoiceSettings>("arg_invoice_settings")!!
            )
        }
        settingsFragment.showModal(
            fragment.parentFragmentManager,
            R.anim.modal_slide_in_right,
            R.anim.modal_slide_out_left,
            R.anim.modal_slide_in_left,
            R.anim.modal_slide_out_right
        )
    }
}
