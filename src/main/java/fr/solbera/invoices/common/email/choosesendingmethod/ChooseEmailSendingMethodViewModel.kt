/*
 * Prepares an email for an invoice, credit note, reminder or quotation. It fetches the document
 * PDF, the customer and a translation config together, then emits one action event carrying the
 * PDF, the customer's email address, a subject and a body for the view to act on. sendWithDevice
 * is the only public entry point and chooses one of three private pipelines from the flags in
 * composeEmailParameters. Each pipeline pushes a loading view state on subscribe and clears it on
 * success or error. Each subscription is added to compositeDisposable.
 */
package fr.solbera.invoices.common.email.choosesendingmethod

import fr.solbera.core.BaseViewModel
import fr.solbera.core.utils.DefaultSchedulerProvider
import fr.solbera.core.utils.SchedulerProvider
import fr.solbera.data.analytics.AnalyticsManager
import fr.solbera.data.customers.CustomersStore
import fr.solbera.data.invoiceglobal.InvoiceGlobalStore
import fr.solbera.data.invoices.InvoicesStore
import fr.solbera.data.invoices.models.ComposeEmailParameters
import fr.solbera.data.quotations.QuotationsStore

import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * The invoice, quotation, customer and country ids all come from composeEmailParameters, which is
 * fixed at construction, so each send call reuses the same ids.
 */
class ChooseEmailSendingMethodViewModel(
        private val customersStore: CustomersStore,
        private val globalStore: InvoiceGlobalStore,
        private val invoicesStore: InvoicesStore,
        private val quotationsStore: QuotationsStore,
        private val analyticsManager: AnalyticsManager,
        private val composeEmailParameters: ComposeEmailParameters,
        private val schedulerProvider: SchedulerProvider = DefaultSchedulerProvider()
) : BaseViewModel<ChooseEmailSendingMethodViewState, Unit, ChooseEmailSendingMethodActionEvent>() {

    /**
     * Same pipeline as sendInvoiceWithDevice, except that it takes the reminder subject and body
     * from the config and records no analytics event.
     */
    private fun sendInvoiceReminderWithDevice() {
        // zip waits for all three Singles and emits one Triple, which onSuccess destructures as
        // (pdf, customer, config). If any source fails, the whole zip fails and onError runs once.
        Singles.zip(
                invoicesStore.downloadInvoice(composeEmailParameters.invoiceId!!),
                customersStore.getCustomer(composeEmailParameters.customerId!!),
                globalStore.getInvoiceTranslationConfigOrDefault(composeEmailParameters.countryId)
        )
                .doOnSubscribe {
                    // doOnSubscribe runs before any source emits, so the loading state is shown
                    // for the whole wait.
                    Timber.d("Send invoice reminder with device")
                    pushViewState(ChooseEmailSendingMethodViewState(true))
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Send invoice reminder with device failed")
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.Error(it))
                        },
                        onSuccess = { (pdf, customer, config) ->
                            Timber.d("Send invoice reminder with device successful")
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            val emailContent = config.invoiceReminderMailBody
                            val subject = config.invoiceReminderMailSubject
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.SendInvoiceOrQuotationByEmail(pdf, customer.email, subject, emailContent))
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Used for both invoices and invoice credit notes; the credit note path shares the invoice
     * subject, body and analytics call.
     */
    private fun sendInvoiceWithDevice() {
        // invoiceId and customerId are dereferenced with !! while the chain is built. If either is
        // null, this throws out of sendWithDevice before subscription, so no loading state or
        // Error event is pushed.
        Singles.zip(
                invoicesStore.downloadInvoice(composeEmailParameters.invoiceId!!),
                customersStore.getCustomer(composeEmailParameters.customerId!!),
                globalStore.getInvoiceTranslationConfigOrDefault(composeEmailParameters.countryId)
        )
                .doOnSubscribe {
                    Timber.d("Send invoice with device")
                    // Callbacks run on the UI scheduler because of observeOn, so view states
                    // pushed there reach the view in order.
                    pushViewState(ChooseEmailSendingMethodViewState(true))
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Send invoice with device failed")
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.Error(it))
                        },
                        onSuccess = { (pdf, customer, config) ->
                            Timber.d("Send invoice with device successful")
                            analyticsManager.sendInvoice(composeEmailParameters.invoiceId!!)
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            val emailContent = config.invoiceMailBody
                            val subject = config.invoiceMailSubject
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.SendInvoiceOrQuotationByEmail(pdf, customer.email, subject, emailContent))
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Requires quotationId and customerId to be non-null. The analytics event is sent only after
     * all three downloads succeed.
     */
    private fun sendQuotationWithDevice() {
        Singles.zip(
                quotationsStore.downloadQuotation(composeEmailParameters.quotationId!!),
                customersStore.getCustomer(composeEmailParameters.customerId!!),
                globalStore.getInvoiceTranslationConfigOrDefault(composeEmailParameters.countryId)
        )
                .doOnSubscribe {
                    Timber.d("Send quotation with device")
                    pushViewState(ChooseEmailSendingMethodViewState(true))
                }
                .observeOn(schedulerProvider.ui())
                .subscribeBy(
                        onError = {
                            Timber.e(it, "Send quotation with device failed")
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.Error(it))
                        },
                        onSuccess = { (pdf, customer, config) ->
                            Timber.d("Send quotation with device successful")
                            analyticsManager.sendQuotation(composeEmailParameters.quotationId!!)
                            pushViewState(ChooseEmailSendingMethodViewState(false))
                            val emailContent = config.quotationMailBody
                            val subject = config.quotationMailSubject
                            pushActionEvent(ChooseEmailSendingMethodActionEvent.SendInvoiceOrQuotationByEmail(pdf, customer.email, subject, emailContent))
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * If several flags are true, the first matching branch wins. For example, a credit note that
     * also has isInvoiceEmail set goes through the invoice path. If no flag is true, nothing is
     * sent and no state is pushed.
     */
    fun sendWithDevice() {
        when {
            composeEmailParameters.isInvoiceEmail -> sendInvoiceWithDevice()
            composeEmailParameters.isInvoiceCreditNoteEmail -> sendInvoiceWithDevice()
            composeEmailParameters.isInvoiceReminderEmail -> sendInvoiceReminderWithDevice()
            // Credit note reminders share the invoice reminder subject and body.
            composeEmailParameters.isInvoiceCreditNoteReminderEmail -> sendInvoiceReminderWithDevice()
            composeEmailParameters.isQuotationEmail -> sendQuotationWithDevice()
        }
    }
}
