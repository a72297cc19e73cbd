package fr.solbera.invoices.common.lines

import fr.solbera.core.model.VatType
import fr.solbera.data.invoiceglobal.models.InvoiceLineCategoryValue
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.InvoiceTextLine

/**
 * One row of the invoice or quotation lines list: a priced line or a text line, ordered by
 * sequence.
 */
sealed class InvoiceLineItem {

    abstract val sequence: Long

    data class InvoiceSimpleLineItem(
        val line: InvoiceLine,
        val invoiceLanguage: String,
        val lastSelectedLineCategory: InvoiceLineCategoryValue?,
        val vatType: VatType,
        val isUsingAdvancedTemplate: Boolean
    ) : InvoiceLineItem() {
        override val sequence: Long
            get() = line.sequenceValue
    }

    data class InvoiceTextLineItem(
        val line: InvoiceTextLine,
        val isUsingAdvancedTemplate: Boolean
    ) : InvoiceLineItem() {
        override val sequence: Long
            get() = line.sequenceValue
    }
}
