/*
 * Shared number formats for invoice amounts and quantities, built from the default locale; each
 * one parses text to BigDecimal, not double.
 */
package fr.solbera.invoices

import java.text.DecimalFormat
import java.text.NumberFormat

object InvoiceFormats {

    val amountFormat: NumberFormat = NumberFormat.getInstance().apply {
        minimumFractionDigits = 2
        // Allows up to ten decimals, so precise amounts are not rounded when shown.
        maximumFractionDigits = 10
        (this as DecimalFormat).isParseBigDecimal = true
    }

    val amountFormatShort: NumberFormat = NumberFormat.getInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
        (this as DecimalFormat).isParseBigDecimal = true
    }

    val quantityFormatShort: NumberFormat = NumberFormat.getInstance().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        (this as DecimalFormat).isParseBigDecimal = true
    }
}
