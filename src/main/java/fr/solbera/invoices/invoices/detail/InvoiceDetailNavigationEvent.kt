/*
 * Lists every navigation request the invoice detail screen can emit, each subclass carrying the
 * data its destination needs. Because the class is sealed, an exhaustive `when` over it must
 * handle every case.
 */
package fr.solbera.invoices.invoices.detail

import fr.solbera.core.model.Tag
import fr.solbera.data.banks.models.BankTransactionShort
import fr.solbera.data.invoices.models.InvoiceFull
import fr.solbera.data.invoices.models.InvoiceSchedule
import java.math.BigDecimal

sealed class InvoiceDetailNavigationEvent {
    data object GoBack : InvoiceDetailNavigationEvent()

    data class GoToInvoiceTagsScreen(val tags: List<Tag>) : InvoiceDetailNavigationEvent()

    /**
     * isReminder defaults to false, so callers that are not sending a reminder can omit it.
     */
    data class GoToSendByEmailScreen(
        val invoice: InvoiceFull,
        val isReminder: Boolean = false,
    ) : InvoiceDetailNavigationEvent()

    data class GoToPickTransactionScreen(
        val amountToMatch: BigDecimal,
        val selectedTransactions: List<BankTransactionShort>,
    ) : InvoiceDetailNavigationEvent()

    data class GoToCreateRegistryScreen(val invoice: InvoiceFull) :
        InvoiceDetailNavigationEvent()

    /**
     * The comment is nullable, so the screen may open with no existing text.
     */
    data class GoToInvoiceCommentScreen(val comment: String?) :
        InvoiceDetailNavigationEvent()

    data class GoToScheduleScreen(val schedule: InvoiceSchedule) : InvoiceDetailNavigationEvent()
}
