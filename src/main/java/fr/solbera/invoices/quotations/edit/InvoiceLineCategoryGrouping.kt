/*
 * Groups category values by themselves, so values equal by equals share one key and eachCount
 * gives each distinct category's count.
 */
package fr.solbera.invoices.quotations.edit

import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import kotlin.collections.Grouping

class InvoiceLineCategoryGrouping(
    private val source: Iterable<InvoiceLineCategoryValue>
) : Grouping<InvoiceLineCategoryValue, InvoiceLineCategoryValue> {

    override fun keyOf(element: InvoiceLineCategoryValue): InvoiceLineCategoryValue = element

    /**
     * Every aggregation asks for a fresh iterator, so the source must be iterable more than once.
     */
    override fun sourceIterator(): Iterator<InvoiceLineCategoryValue> = source.iterator()
}
