/*
 * One-shot events for the sending-method screen: open a device email carrying the PDF and optional
 * recipient, subject and body, or show an error.
 */
package fr.solbera.invoices.common.email.choosesendingmethod

import java.io.File

sealed class ChooseEmailSendingMethodActionEvent {
    data class SendInvoiceOrQuotationByEmail(
        val invoiceOrQuotationFile: File,
        val customerEmail: String?,
        val mailSubject: String?,
        val mailBody: String?,
    ) : ChooseEmailSendingMethodActionEvent()

    data class Error(val error: Throwable) : ChooseEmailSendingMethodActionEvent()
}
