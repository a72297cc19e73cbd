/*
 * Computes invoice totals from its lines, the known VAT types and an optional global discount.
 * Each line's gross amount is rounded to cents, its own discount is subtracted, and the net is
 * added to a VatTotal bucket keyed by VAT code. When the global discount is enabled, it is
 * resolved next and taken off the VAT base. VAT is then computed per bucket, and everything is
 * returned as one InvoiceAmounts snapshot. The VatTotal objects are mutated in place through the
 * map, so their bases must be final before the VAT pass.
 */
package fr.solbera.invoices.domain

import fr.solbera.core.model.VatType
import fr.solbera.core.utils.getValueByPercentage
import fr.solbera.data.invoices.models.InvoiceDiscount
import fr.solbera.data.invoices.models.InvoiceLine
import fr.solbera.data.invoices.models.VatTotal
import java.math.BigDecimal
import java.math.RoundingMode

internal class InvoiceAmountsCalculator {

    fun computeAmounts(
        invoiceLines: List<InvoiceLine>,
        vatTypes: List<VatType>,
        globalDiscount: InvoiceDiscount? = null,
        globalDiscountEnabled: Boolean = false,
    ): InvoiceAmounts {
        var subTotalExcludingVat = BigDecimal.ZERO
        val vatTotals = mutableMapOf<String, VatTotal>()

        var totalExcludingVat = BigDecimal.ZERO
        var totalDiscountAmount: BigDecimal? = null
        var globalDiscountAmount = globalDiscount?.amount

        invoiceLines.forEach { line ->
            val quantity = (line.unitAmount ?: BigDecimal.ZERO) * (line.quantity ?: BigDecimal.ZERO)
            val from = quantity.setScale(2, RoundingMode.HALF_UP)
            val lineTotalExcludingVat = from - (line.discountAmount ?: BigDecimal.ZERO)
            subTotalExcludingVat += from
            // Stays null until some line carries a discount, so the caller can tell "no discount"
            // apart from a zero discount.
            line.discountAmount?.let { totalDiscountAmount = (totalDiscountAmount ?: BigDecimal.ZERO) + it }
            totalExcludingVat += lineTotalExcludingVat

            val vatTotal = vatTotals.getOrPut(line.vatType.code) {
                VatTotal(
                    totalExcludingTaxes = BigDecimal.ZERO,
                    vatAmount = BigDecimal.ZERO,
                )
            }

            vatTotal.totalExcludingTaxes += lineTotalExcludingVat
        }

        // When a percentage is set and at least one line has a price, the percentage replaces the
        // stored amount. It is applied to the sum of net line totals, and null becomes zero.
        if (globalDiscountAmount != null && globalDiscountEnabled) {
            if (invoiceLines.any { it.unitAmount != null }) {
                globalDiscount?.percentage?.let {
                    globalDiscountAmount = totalExcludingVat.getValueByPercentage(it) ?: BigDecimal.ZERO
                }
            }
            // The global discount can only be spread on the VAT base when a single VAT rate is used
            if (vatTotals.size == 1) {
                val vatTotal = vatTotals.values.first()
                vatTotal.totalExcludingTaxes -= globalDiscountAmount ?: BigDecimal.ZERO
            }
        }

        if (globalDiscountEnabled) {
            totalDiscountAmount =
                (totalDiscountAmount ?: BigDecimal.ZERO) + (globalDiscountAmount ?: BigDecimal.ZERO)
        }

        // The gross subtotal minus line discounts and, when enabled, the global discount.
        val totalAmountExcludingVat = subTotalExcludingVat.minus(totalDiscountAmount ?: BigDecimal.ZERO)
        var totalAmountIncludingVat = totalAmountExcludingVat

        // Every bucket's code must exist in vatTypes and resolve to a non-null rate, or this
        // throws. The rate is a plain multiplier: a base of 100.00 at 0.20 gives 20.00.
        vatTotals.forEach { (key, value) ->
            val vatType = vatTypes.first { it.code == key }

            value.vatAmount =
                (value.totalExcludingTaxes * vatType.resolveRate()!!).setScale(2, RoundingMode.HALF_UP)

            totalAmountIncludingVat += value.vatAmount
        }

        // linesTotalExcludingVat excludes the global discount, and the returned discount carries
        // the amount actually applied.
        return InvoiceAmounts(
            subTotalExcludingVat,
            totalDiscountAmount,
            totalAmountExcludingVat,
            totalAmountIncludingVat,
            vatTotals,
            globalDiscount?.copy(
                percentage = globalDiscount.percentage,
                amount = globalDiscountAmount,
            ),
            totalExcludingVat,
        )
    }

    data class InvoiceAmounts(
        val subTotalExcludingVat: BigDecimal,
        val totalDiscountAmount: BigDecimal?,
        val totalExcludingVat: BigDecimal,
        val totalIncludingVat: BigDecimal,
        val vatTotalsPerVat: Map<String, VatTotal>,
        val globalDiscount: InvoiceDiscount?,
        val linesTotalExcludingVat: BigDecimal,
    )
}
