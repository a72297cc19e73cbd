/*
 * Lets Kotlin's grouping operations count or fold line categories by the category itself, since
 * each element is its own key. For example, eachCount over BENEFIT, BENEFIT, BENEFIT_AND_SALE
 * gives BENEFIT=2, BENEFIT_AND_SALE=1.
 */
package fr.solbera.invoices.invoices.edit

import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue

import kotlin.collections.Grouping

internal class InvoiceLineCategoryGrouping(private val source: Iterable<InvoiceLineCategoryValue>) :
    Grouping<InvoiceLineCategoryValue, InvoiceLineCategoryValue> {

    override fun keyOf(element: InvoiceLineCategoryValue): InvoiceLineCategoryValue = element

    override fun sourceIterator(): Iterator<InvoiceLineCategoryValue> = source.iterator()
}
