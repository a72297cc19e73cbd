/*
 * Declares the screens and dialogs that invoice features can ask the host to open: customer, bank,
 * settings, country, registry, company, tags, comment, feedback and transaction matching. Every
 * method is abstract except the transaction picker, which has a default body. An implementer must
 * therefore override all the others but may leave that one out. Callers get the router through the
 * fragment extension, which takes it from the host activity.
 */
package fr.solbera.invoices

import fr.solbera.core.exceptions.RouterException
import fr.solbera.core.model.Tag
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.customers.models.Country
import fr.solbera.data.documents.models.TagPickerOrigin
import fr.solbera.invoices.common.settings.global.models.InvoiceSettings
import fr.solbera.data.invoices.models.InvoiceFull
import java.math.BigDecimal

interface InvoicesRouter {

    fun routeToCustomerPickerScreen()

    fun routeToCustomerShortScreen(customerId: Long)

    fun routeToBankPickerModal()

    fun routeToSettingsScreen()

    fun routeToCountrySelectorScreen(selectedCountry: Country?)

    fun routeToInvoiceSettingsScreen(invoiceSettings: InvoiceSettings, countries: List<Country>)

    fun routeToCreateRegistryScreen(invoice: InvoiceFull)

    fun routeToCompanyEditScreen()

    fun routeToConnectionReassuranceModal()

    fun routeToAddTagsScreen(
        tags: List<Tag>,
        tagPickerOrigin: TagPickerOrigin,
    )

    fun routeToBankConnectionMaintenanceDialog(workInCompany: Boolean)

    fun routeToAddCommentScreen(comment: String)

    /**
     * snackbarMessage defaults to null, so a caller may pass only the trigger condition.
     */
    fun routeToFeedbackScreen(
        triggerCondition: Boolean,
        snackbarMessage: String? = null)

    /**
     * Throws a [RouterException] unless the implementing router overrides it.
     */
    fun routeToPickTransactionScreen(
        amountToMatch: BigDecimal,
        selectedTransactions: List<BankTransactionShort>
    ) {
        // The failure comes at call time, not compile time, and names the concrete router class.
        throw RouterException(
            "${javaClass.simpleName} doesn't implement a used router method")
    }
}
