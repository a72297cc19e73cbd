/*
 * Orders invoice line items by their sequence value, smallest first, for sorting line lists.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.invoices.common.lines.InvoiceLineItem

class InvoiceLineSequenceComparator<T> : Comparator<InvoiceLineItem> {
    override fun compare(a: InvoiceLineItem, b: InvoiceLineItem): Int = compareValues(a.sequence, b.sequence)
}
