/*
 * One-off events from quotation editing; its only case signals a successful save.
 */
package fr.solbera.invoices.quotations.edit

sealed class QuotationEditActionEvent {
    data object SaveQuotationSuccess : QuotationEditActionEvent()
}
