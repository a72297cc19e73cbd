/*
 * Orders line items by ascending sequence; each element is cast to InvoiceLineItem, so any other
 * type throws ClassCastException.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.invoices.common.lines.InvoiceLineItem

internal class InvoiceLineItemSequenceComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues(
        (o1 as InvoiceLineItem).sequence,
        (o2 as InvoiceLineItem).sequence
    )
}
